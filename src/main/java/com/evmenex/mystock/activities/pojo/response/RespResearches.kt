package com.evmenex.mystock.activities.pojo.response

import com.evmenex.mystock.activities.pojo.researches.ResearchesData
import q5.b_2

class RespResearches : RespBase(){

    /**
     * A wrapper holding the count, page size and item list.
     */
    @b_2("data")
    var researchesData: ResearchesData? = null
}
