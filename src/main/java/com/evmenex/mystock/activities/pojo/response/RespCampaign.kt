/*
 * Adds to the shared flag and message a list of campaigns read from the data key.
 */
package com.evmenex.mystock.activities.pojo.response

import com.evmenex.mystock.activities.pojo.campaign.Campaign
import com.google.gson.annotations.SerializedName

class RespCampaign  : RespBase(){
    @SerializedName("data")
    var campaignList:List<Campaign>? = null
}
