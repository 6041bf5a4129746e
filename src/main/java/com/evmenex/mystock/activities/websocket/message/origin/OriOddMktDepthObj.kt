package com.evmenex.mystock.activities.websocket.message.origin

import q5.b_2

class OriOddMktDepthObj{
	/**
	 * Starts at -1, not 0, so an unset index can't be mistaken for index 0.
	 */
	@b_2("1")
	var stockIndex:Int = -1
	@b_2("132")
	var queueChange:Int = 0
	/**
	 * These lists are nullable, and their sizes aren't tied together here.
	 */
	@b_2("133")
	var bestBuyPrice:List<Int>? = null
	@b_2("134")
	var bestBuyQty:List<Int>? = null
	@b_2("135")
	var bestBuyOrder:List<Int>? = null
	@b_2("136")
	var bestSellPrice:List<Int>? = null
	@b_2("137")
	var bestSellQty:List<Int>? = null
	@b_2("138")
	var bestSellOrder:List<Int>? = null
}
