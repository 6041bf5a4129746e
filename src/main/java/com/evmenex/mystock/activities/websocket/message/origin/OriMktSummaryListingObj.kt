/*
 * Gson target in which every field except sectorCount is a nullable list. Each list stays null
 * unless its key appears, so readers must null-check before indexing.
 */
package com.evmenex.mystock.activities.websocket.message.origin

import com.google.gson.annotations.SerializedName

class OriMktSummaryListingObj{
	/**
	 * volume, value, netProfit, valueDir and marketCap are Double lists, while the other numeric
	 * lists are Int. Gson rejects a fractional JSON number read into an Int list.
	 */
	@SerializedName("211")
	var volume:List<Double>? = null
	@SerializedName("214")
	var upCounter:List<Int>? = null
	@SerializedName("215")
	var downCounter:List<Int>? = null
	@SerializedName("216")
	var unchangeCounter:List<Int>? = null
	@SerializedName("217")
	var untradeCounter:List<Int>? = null
	@SerializedName("218")
	var unknownCounter:List<Int>? = null
	@SerializedName("223")
	var buyRate:List<Int>? = null
	@SerializedName("222")
	var transactions:List<Int>? = null
	@SerializedName("221")
	var value:List<Double>? = null
	@SerializedName("220")
	var trade:List<Int>? = null
	@SerializedName("219")
	var suspendCounter:List<Int>? = null
	@SerializedName("225")
	var volumeDir:List<Int>? = null
	@SerializedName("6")
	var sectorCode:List<Int>? = null
	@SerializedName("227")
	var netProfit:List<Double>? = null
	@SerializedName("226")
	var valueDir:List<Double>? = null
	@SerializedName("224")
	var marketCap:List<Double>? = null
	/**
	 * Nothing here checks sectorCount against any list's size.
	 */
	@SerializedName("206")
	var sectorCount:Int = 0
	@SerializedName("265")
	var sectorName:List<String>? = null
}
