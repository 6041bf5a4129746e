package com.evmenex.mystock.activities.pojo.response

import com.evmenex.mystock.activities.pojo.message.MessageInfo
import q5.b_2

class RespMessage : RespBase() {
    /**
     * A list of MessageInfo; null and empty are separate states to check.
     */
    @b_2("data")
    var messageList: List<MessageInfo>? = null
}
