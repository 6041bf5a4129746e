package com.evmenex.mystock.activities.websocket.message.origin

import q5.b_2

/**
 * sectorCount is a single Int while the other fields are lists. Nothing here ties list sizes to
 * sectorCount, so bound loops by each list's own size.
 */
class OriMktSummaryListingObj{
	@b_2("211")
	var volume:List<Double>? = null
	@b_2("214")
	var upCounter:List<Int>? = null
	@b_2("215")
	var downCounter:List<Int>? = null
	@b_2("216")
	var unchangeCounter:List<Int>? = null
	@b_2("217")
	var untradeCounter:List<Int>? = null
	@b_2("218")
	var unknownCounter:List<Int>? = null
	@b_2("223")
	var buyRate:List<Int>? = null
	@b_2("222")
	var transactions:List<Int>? = null
	@b_2("221")
	var value:List<Double>? = null
	@b_2("220")
	var trade:List<Int>? = null
	@b_2("219")
	var suspendCounter:List<Int>? = null
	@b_2("225")
	var volumeDir:List<Int>? = null
	@b_2("6")
	var sectorCode:List<Int>? = null
	@b_2("227")
	var netProfit:List<Double>? = null
	@b_2("226")
	var valueDir:List<Double>? = null
	@b_2("224")
	var marketCap:List<Double>? = null
	@b_2("206")
	var sectorCount:Int = 0
	@b_2("265")
	var sectorName:List<String>? = null
}
