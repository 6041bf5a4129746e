/*
 * Gson target shaped like StockGroup but without the "209" list and with an extra "266" list; each
 * numeric JSON key fills an integer list, which stays null when the key is absent.
 */
package com.evmenex.mystock.activities.pojo.tradedetail

import com.google.gson.annotations.SerializedName

class VolumeGroup {
    @SerializedName("212")
    var groupTransaction: List<Int>? = null
    @SerializedName("268")
    var totalBuyTransactions: List<Int>? = null
    @SerializedName("262")
    var totalBuyVolume: List<Int>? = null
    @SerializedName("269")
    var totalSellTransactions: List<Int>? = null
    @SerializedName("263")
    var totalSellVolume: List<Int>? = null
    @SerializedName("91")
    var totalTransactions: List<Int>? = null
    @SerializedName("211")
    var volume: List<Int>? = null
    @SerializedName("266")
    var volumeGroup: List<Int>? = null
}
