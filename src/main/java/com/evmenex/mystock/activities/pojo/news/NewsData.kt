/*
 * Gson target for one page of news: the item list, the per-page value as text and the total record
 * count.
 */
package com.evmenex.mystock.activities.pojo.news

import com.google.gson.annotations.SerializedName

class NewsData  {
    @SerializedName("News")
    var newsList:List<NewsItemModel>?=null
    @SerializedName("PagePerItem")
    var perItems: String?=null
    @SerializedName("TtlRecords")
    var totalRecords: Int=0
    }
