/*
 * Adds to the shared flag and message a list of news types read from data.
 */
package com.evmenex.mystock.activities.pojo.response

import com.evmenex.mystock.activities.pojo.news.NewsType
import com.google.gson.annotations.SerializedName

class RespNewsType : RespBase(){

    @SerializedName("data")
    var newsTypeList:List<NewsType>? = null
}
