package com.evmenex.mystock.activities.websocket.message.origin

import com.evmenex.mystock.activities.pojo.tradedetail.StockGroup
import com.evmenex.mystock.activities.pojo.tradedetail.VolumeGroup
import q5.b_2

/**
 * Both groups start null. close and reference read 0 when unset and use the same tags as the other
 * classes.
 */
class OriTradeGroupDetailObj {

    //stock group
    @field:b_2("20")
    var stockGroup: StockGroup? = null

    //volume group
    @field:b_2("266")
    var volumeGroup: VolumeGroup? = null

    //close
    @field:b_2("152")
    var close: Int = 0

    //reference
    @field:b_2("153")
    var reference: Int = 0
}
