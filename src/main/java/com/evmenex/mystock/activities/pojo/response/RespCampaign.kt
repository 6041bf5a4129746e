package com.evmenex.mystock.activities.pojo.response

import com.evmenex.mystock.activities.pojo.campaign.Campaign
import q5.b_2

class RespCampaign  : RespBase(){
    /**
     * A list of campaigns under the same "data" key as its siblings.
     */
    @b_2("data")
    var campaignList:List<Campaign>? = null
}
