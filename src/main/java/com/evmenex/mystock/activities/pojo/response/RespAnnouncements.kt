package com.evmenex.mystock.activities.pojo.response

import com.evmenex.mystock.activities.pojo.announcements.AnnouncementsData
import q5.b_2

class RespAnnouncements : RespBase() {

    /**
     * A single object rather than a list; null until assigned.
     */
    @b_2("data")
    var  announcementsData: AnnouncementsData? = null
}
