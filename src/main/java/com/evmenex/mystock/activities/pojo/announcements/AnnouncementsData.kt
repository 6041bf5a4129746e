package com.evmenex.mystock.activities.pojo.announcements

import q5.b_2

class AnnouncementsData {

    @b_2("PagePerItem")
    var perItems: String? = null

    /**
     * A non-null Int defaulting to 0, unlike the nullable string page size above.
     */
    @b_2("TtlRecords")
    var totalRecords: Int = 0

    @b_2("News")
    var newsList: List<AnnouncementsItemModel>? = null
}
