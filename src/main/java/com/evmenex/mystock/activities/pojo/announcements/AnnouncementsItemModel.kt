package com.evmenex.mystock.activities.pojo.announcements

import q5.b_2

class AnnouncementsItemModel() {

    @b_2("Title")
    var title:String? = null

    @b_2("NewsDateTime")
    var dateTime:String? = null

    @b_2("NewsID")
    var newsId:String? = null

    @b_2("Link")
    var link:String? = null

    /**
     * These two carry no key annotation and stay null until assigned.
     */
    var date:String? = null
    var time:String? = null
}
