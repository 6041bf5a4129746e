package com.evmenex.mystock.activities.websocket.message.origin

import q5.b_2

/**
 * sectorCount is a plain Int and nothing here ties it to the array lengths.
 */
class OriMktSummaryObj{
	@b_2("9")
	var clClose:Int = 0
	@b_2("8")
	var compositeIndex:Int = 0
	@b_2("10")
	var fbm100:Int = 0
	@b_2("11")
	var fbm100Close:Int = 0
	@b_2("12")
	var date:String? = null
	@b_2("13")
	var time:String? = null
	/**
	 * Both the arrays and their elements are nullable, so a whole array or any single entry may be
	 * null.
	 */
	@b_2("6")
	var sectorCodes:Array<Int?>? = null
	@b_2("265")
	var sectorNames:Array<String?>? = null
	@b_2("206")
	var sectorCount:Int = 0
	@b_2("211")
	var volumes:Array<Double?>? = null
	@b_2("221")
	var values:Array<Double?>? = null
	@b_2("214")
	var ups:Array<Int?>? = null
	@b_2("215")
	var downs:Array<Int?>? = null
	@b_2("216")
	var unchanges:Array<Int?>? = null
	@b_2("217")
	var untrades:Array<Int?>? = null
	@b_2("218")
	var unknowns:Array<Int?>? = null
	@b_2("223")
	var buyRates:Array<Int?>? = null
	@b_2("222")
	var transactions:Array<Int?>? = null
	@b_2("225")
	var volumeDirs:Array<Long?>? = null
	@b_2("227")
	var netProfits:Array<Long?>? = null
	@b_2("226")
	var valueDirs:Array<Double?>? = null
	@b_2("224")
	var marketCaps:Array<Double?>? = null
	@b_2("220")
	var trades:Array<Int?>? = null
	@b_2("219")
	var suspends:Array<Int?>? = null
}
