package com.evmenex.mystock.activities.pojo.response

import com.evmenex.mystock.activities.pojo.evvedex.EvveDexItem
import q5.b_2

class RespStkIdea : RespBase() {

    /**
     * A list of EvveDexItem, even though the name says Data.
     */
    @b_2("data")
    var stkIdeaData: List<EvveDexItem>? = null
}
