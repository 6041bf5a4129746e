/*
 * Adds to the shared flag and message a list of message entries read from the data key.
 */
package com.evmenex.mystock.activities.pojo.response

import com.evmenex.mystock.activities.pojo.message.MessageInfo
import com.google.gson.annotations.SerializedName

class RespMessage : RespBase() {
    @SerializedName("data")
    var messageList: List<MessageInfo>? = null
}
