package com.evmenex.mystock.activities.pojo.campaign

import q5.b_2

class Campaign {
    @b_2("Title")
    var title: String? = null
    @b_2("URL")
    var url: String? = null
    @b_2("FileName")
    var link: String? = null
    @b_2("Summary")
    var summary: String? = null
    @b_2("Date")
    var datetime: String? = null
    /**
     * Unlike datetime above, date has no key annotation; they are separate fields.
     */
    var date: String? = null
}
