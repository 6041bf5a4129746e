package com.evmenex.mystock.activities.pojo.researches

import q5.b_2

class ResearchItemModel{
    @b_2("DateTime")
    var dateTime: String? = null

    @b_2("Publisher")
    var publisher: String? = null

    @b_2("Title")
    var title:String? = null

    @b_2("Link")
    var link:String? =  null

    var date:String? = null

    var time:String? = null

}
