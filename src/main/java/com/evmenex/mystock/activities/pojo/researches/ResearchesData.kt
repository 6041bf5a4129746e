/*
 * Wraps one page of research entries, read from the News key, with a record count that defaults to
 * 0.
 */
package com.evmenex.mystock.activities.pojo.researches

import com.google.gson.annotations.SerializedName

class ResearchesData {

    @SerializedName("TtlRecords")
    var  totalRecords = 0

    @SerializedName("PagePerItem")
    var perItems: String? = null

    @SerializedName("News")
    var researchList: List<ResearchItemModel>? = null
}
