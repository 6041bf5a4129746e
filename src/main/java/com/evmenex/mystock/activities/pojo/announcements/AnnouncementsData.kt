/*
 * Gson target for one page of announcements: the per-page setting, the total record count and the
 * news items.
 */
package com.evmenex.mystock.activities.pojo.announcements

import com.google.gson.annotations.SerializedName

class AnnouncementsData {

    @SerializedName("PagePerItem")
    var perItems: String? = null

    /**
     * Stays 0 when the TtlRecords key is absent.
     */
    @SerializedName("TtlRecords")
    var totalRecords: Int = 0

    @SerializedName("News")
    var newsList: List<AnnouncementsItemModel>? = null
}
