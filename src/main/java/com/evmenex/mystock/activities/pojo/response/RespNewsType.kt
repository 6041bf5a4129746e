package com.evmenex.mystock.activities.pojo.response

import com.evmenex.mystock.activities.pojo.news.NewsType
import q5.b_2

class RespNewsType : RespBase(){

    /**
     * A list of NewsType under "data"; null until assigned.
     */
    @b_2("data")
    var newsTypeList:List<NewsType>? = null
}
