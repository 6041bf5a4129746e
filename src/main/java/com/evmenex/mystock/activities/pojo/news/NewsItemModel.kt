/*
 * One news entry as Gson reads it from JSON.
 */
package com.evmenex.mystock.activities.pojo.news

import com.google.gson.annotations.SerializedName

class NewsItemModel  {
    @SerializedName(value = "DateTime")
    var dateTime:String?=null

    @SerializedName(value = "Link")
    var link:String?=null
    @SerializedName(value = "Publisher")
    var publisher:String?=null
    @SerializedName(value = "Title")
    var title:String?=null
    var time:String?=null
    var date:String?=null

    }
