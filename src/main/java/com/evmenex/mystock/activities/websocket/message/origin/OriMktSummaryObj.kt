/*
 * Gson target that mixes scalar fields under keys 8 to 13 and 206 with per-key arrays. Only
 * sectorNames, unknowns, volumeDirs, netProfits, valueDirs and trades declare nullable elements,
 * so JSON null entries are expected there. Each array itself stays null when its key is missing.
 */
package com.evmenex.mystock.activities.websocket.message.origin

import com.google.gson.annotations.SerializedName

class OriMktSummaryObj{
	@SerializedName("9")
	var clClose:Int = 0
	@SerializedName("8")
	var compositeIndex:Int = 0
	@SerializedName("10")
	var fbm100:Int = 0
	@SerializedName("11")
	var fbm100Close:Int = 0
	/**
	 * date and time are stored as raw strings, and no parsing happens in this class.
	 */
	@SerializedName("12")
	var date:String? = null
	@SerializedName("13")
	var time:String? = null
	/**
	 * The arrays are nullable, so a whole array may be null.
	 */
	@SerializedName("6")
	var sectorCodes:Array<Int>? = null
	@SerializedName("265")
	var sectorNames:Array<String?>? = null
	@SerializedName("206")
	var sectorCount:Int = 0
	@SerializedName("211")
	var volumes:Array<Double>? = null
	@SerializedName("221")
	var values:Array<Double>? = null
	@SerializedName("214")
	var ups:Array<Int>? = null
	@SerializedName("215")
	var downs:Array<Int>? = null
	@SerializedName("216")
	var unchanges:Array<Int>? = null
	@SerializedName("217")
	var untrades:Array<Int>? = null
	@SerializedName("218")
	var unknowns:Array<Int?>? = null
	@SerializedName("223")
	var buyRates:Array<Int>? = null
	@SerializedName("222")
	var transactions:Array<Int>? = null
	/**
	 * volumeDirs and netProfits are Long here, whereas OriMktSummaryListingObj reads the same keys
	 * as Int and Double. A fractional value under these keys fails in this class.
	 */
	@SerializedName("225")
	var volumeDirs:Array<Long?>? = null
	@SerializedName("227")
	var netProfits:Array<Long?>? = null
	@SerializedName("226")
	var valueDirs:Array<Double?>? = null
	@SerializedName("224")
	var marketCaps:Array<Double>? = null
	@SerializedName("220")
	var trades:Array<Int?>? = null
	@SerializedName("219")
	var suspends:Array<Int>? = null
}
