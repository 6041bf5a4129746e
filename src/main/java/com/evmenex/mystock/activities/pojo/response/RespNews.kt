/*
 * Adds to the shared flag and message one news data object read from data.
 */
package com.evmenex.mystock.activities.pojo.response

import com.evmenex.mystock.activities.pojo.news.NewsData
import com.google.gson.annotations.SerializedName

class RespNews : RespBase(){

    @SerializedName("data")
    var  newsData:NewsData? = null
}
