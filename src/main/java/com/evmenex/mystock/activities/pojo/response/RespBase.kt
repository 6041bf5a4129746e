/*
 * Base that each Resp class extends, mapping ResponseFlag and ResponseMsg to nullable flag and
 * msg.
 */
package com.evmenex.mystock.activities.pojo.response

import com.google.gson.annotations.SerializedName

open class RespBase {
    @SerializedName("ResponseFlag")
    var flag: String? = null

    @SerializedName("ResponseMsg")
    var msg:String? = null
}
