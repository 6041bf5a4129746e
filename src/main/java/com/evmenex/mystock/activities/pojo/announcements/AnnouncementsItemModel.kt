/*
 * Gson target for one news item. The date and time properties carry no SerializedName annotation,
 * so Gson matches them only by their own field names.
 */
package com.evmenex.mystock.activities.pojo.announcements

import com.google.gson.annotations.SerializedName

class AnnouncementsItemModel() {

    @SerializedName("Title")
    var title:String? = null

    @SerializedName("NewsDateTime")
    var dateTime:String? = null

    @SerializedName("NewsID")
    var newsId:String? = null

    @SerializedName("Link")
    var link:String? = null

    var date:String? = null
    var time:String? = null
}
