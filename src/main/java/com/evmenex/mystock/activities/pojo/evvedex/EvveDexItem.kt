package com.evmenex.mystock.activities.pojo.evvedex

import q5.b_2

class EvveDexItem {
    @b_2("DivYear")
    var div: String? = null
    @b_2("Exchange")
    var exchange: String? = null
    @b_2("StkCode")
    var stkCode: String? = null
    @b_2("StkName")
    var stkName: String? = null
    /**
     * Has no key, unlike the fields above; -1 means no index has been assigned.
     */
    var stkIndex : Int = -1
}
