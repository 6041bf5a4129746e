package com.evmenex.mystock.activities.pojo.researches

import q5.b_2

class ResearchesData {

    /**
     * A non-null Int that starts at 0, unlike the nullable fields beside it.
     */
    @b_2("TtlRecords")
    var  totalRecords = 0

    @b_2("PagePerItem")
    var perItems: String? = null

    @b_2("News")
    var researchList: List<ResearchItemModel>? = null
}
