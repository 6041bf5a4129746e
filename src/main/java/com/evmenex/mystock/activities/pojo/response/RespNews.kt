package com.evmenex.mystock.activities.pojo.response

import com.evmenex.mystock.activities.pojo.news.NewsData
import q5.b_2

class RespNews : RespBase(){

    /**
     * A wrapper object holding the news, rather than a bare list.
     */
    @b_2("data")
    var  newsData:NewsData? = null
}
