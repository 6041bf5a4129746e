/*
 * Holds one campaign item from JSON. The link field reads the FileName key and datetime reads the
 * Date key, while date has no key annotation.
 */
package com.evmenex.mystock.activities.pojo.campaign

import com.google.gson.annotations.SerializedName

class Campaign {
    @SerializedName("Title")
    var title: String? = null
    @SerializedName("URL")
    var url: String? = null
    @SerializedName("FileName")
    var link: String? = null
    @SerializedName("Summary")
    var summary: String? = null
    @SerializedName("Date")
    var datetime: String? = null
    var date: String? = null
}
