/*
 * Adds to the shared flag and message one announcements data object read from the data key.
 */
package com.evmenex.mystock.activities.pojo.response

import com.evmenex.mystock.activities.pojo.announcements.AnnouncementsData
import com.google.gson.annotations.SerializedName

class RespAnnouncements : RespBase() {

    @SerializedName("data")
    var  announcementsData: AnnouncementsData? = null
}
