/*
 * Gson maps a grouped trade message onto this class, parsing tag 20 into a StockGroup and tag 266
 * into a VolumeGroup, next to single close and reference prices.
 */
package com.evmenex.mystock.activities.websocket.message.origin

import com.evmenex.mystock.activities.pojo.tradedetail.StockGroup
import com.evmenex.mystock.activities.pojo.tradedetail.VolumeGroup
import com.google.gson.annotations.SerializedName

/**
 * An absent group tag leaves that field null, so readers must null-check both groups.
 */
class OriTradeGroupDetailObj {

    //stock group
    @field:SerializedName("20")
    var stockGroup: StockGroup? = null

    //volume group
    @field:SerializedName("266")
    var volumeGroup: VolumeGroup? = null

    //close
    @field:SerializedName("152")
    var close: Int = 0

    //reference
    @field:SerializedName("153")
    var reference: Int = 0
}
