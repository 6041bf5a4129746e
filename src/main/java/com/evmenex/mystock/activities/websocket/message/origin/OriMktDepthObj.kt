package com.evmenex.mystock.activities.websocket.message.origin

import q5.b_2

class OriMktDepthObj{
	/**
	 * Starts at -1, not 0, so an unset index can't be mistaken for index 0.
	 */
	@b_2("1")
	var stockIndex:Int = -1
	@b_2("79")
	var noOfBuyQueue:Int = 0
	@b_2("80")
	var noOfSellQueue:Int = 0
	/**
	 * These lists stay null until set. Nothing here ties their lengths together, so check each one
	 * for null and size before indexing.
	 */
	@b_2("210")
	var qtyDepth:List<Long>? = null
	@b_2("209")
	var priceDepth:List<Int>? = null
	@b_2("91")
	var transactionsDepth:List<Int>? = null
	@b_2("153")
	var reference:Int = 0
	@b_2("152")
	var close:Int = 0
}
