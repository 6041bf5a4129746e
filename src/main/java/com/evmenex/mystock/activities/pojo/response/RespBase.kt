package com.evmenex.mystock.activities.pojo.response

import q5.b_2

/**
 * Shared by every Resp class. Subclasses add only a "data" member beside these two.
 */
open class RespBase {
    @b_2("ResponseFlag")
    var flag: String? = null

    @b_2("ResponseMsg")
    var msg:String? = null
}
