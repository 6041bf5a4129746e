/*
 * Adds to the shared flag and message one researches data object read from the data key.
 */
package com.evmenex.mystock.activities.pojo.response

import com.evmenex.mystock.activities.pojo.researches.ResearchesData
import com.google.gson.annotations.SerializedName

class RespResearches : RespBase(){

    @SerializedName("data")
    var researchesData: ResearchesData? = null
}
