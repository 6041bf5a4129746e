package com.evmenex.mystock.activities.websocket.message.origin

import q5.b_2

/**
 * Every numeric field starts at 0, so a field never filled reads as zero and can't be told apart
 * from a real zero.
 */
class OriIndexObj{
	@b_2("23")
	var indexCode:Int = 0
	@b_2("224")
	var marketCap:Long = 0
	@b_2("225")
	var volumeDir:Long = 0
	@b_2("26")
	var highIndex:Int = 0
	@b_2("27")
	var lowIndex:Int = 0
	@b_2("240")
	var minLowIndex:Int = 0
	@b_2("239")
	var minHighIndex:Int = 0
	@b_2("237")
	var minCloseIndex:Int = 0
	@b_2("264")
	var indexName:String? = null
	@b_2("28")
	var currentIndex:Int = 0
	@b_2("24")
	var closeIndex:Int = 0
	@b_2("227")
	var netProfit:Long = 0
	@b_2("211")
	var volume:Long = 0
	@b_2("29")
	var indexLastAt:Int = 0
	@b_2("214")
	var up:Int = 0
	@b_2("215")
	var down:Int = 0
	@b_2("216")
	var unchange:Int = 0
	@b_2("217")
	var untrade:Int = 0
	@b_2("218")
	var unknown:Int = 0
	@b_2("219")
	var suspend:Int = 0
	@b_2("238")
	var minOpenIndex:Int = 0
	@b_2("223")
	var buyRate:Int = 0
	@b_2("226")
	var valueDir:Long = 0
	@b_2("222")
	var transaction:Long = 0
	@b_2("221")
	var value:Long = 0
	@b_2("220")
	var trade:Int = 0
	@b_2("25")
	var openIndex:Int = 0
}
