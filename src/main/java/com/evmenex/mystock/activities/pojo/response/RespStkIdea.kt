package com.evmenex.mystock.activities.pojo.response

import com.evmenex.mystock.activities.pojo.evvedex.EvveDexItem
import com.google.gson.annotations.SerializedName

class RespStkIdea : RespBase() {

    /**
     * A list of EvveDexItem, even though the name says Data.
     */
    @SerializedName("data")
    var stkIdeaData: List<EvveDexItem>? = null
}
