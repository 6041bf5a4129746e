/*
 * Holds one research entry from the DateTime, Publisher, Title and Link keys; date and time have
 * no annotation.
 */
package com.evmenex.mystock.activities.pojo.researches

import com.google.gson.annotations.SerializedName

class ResearchItemModel{
    @SerializedName("DateTime")
    var dateTime: String? = null

    @SerializedName("Publisher")
    var publisher: String? = null

    @SerializedName("Title")
    var title:String? = null

    @SerializedName("Link")
    var link:String? =  null

    var date:String? = null

    var time:String? = null

}
