/*
 * Gson target pairing a news type code with its description.
 */
package com.evmenex.mystock.activities.pojo.news

import com.google.gson.annotations.SerializedName

class NewsType {
    @SerializedName(value = "NewsDesc")
    var newsDesc:String?=null
    @SerializedName(value = "NewsType")
    var newsType:String?=null
   }
