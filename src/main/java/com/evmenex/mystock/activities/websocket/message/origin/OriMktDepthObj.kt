/*
 * Gson target for depth messages where the lists under keys 210, 209 and 91 stay null when absent,
 * and stockIndex defaults to -1 rather than a real-looking 0.
 */
package com.evmenex.mystock.activities.websocket.message.origin

import com.google.gson.annotations.SerializedName

class OriMktDepthObj{
	@SerializedName("1")
	var stockIndex:Int = -1
	@SerializedName("79")
	var noOfBuyQueue:Int = 0
	@SerializedName("80")
	var noOfSellQueue:Int = 0
	@SerializedName("210")
	var qtyDepth:List<Long>? = null
	@SerializedName("209")
	var priceDepth:List<Int>? = null
	@SerializedName("91")
	var transactionsDepth:List<Int>? = null
	@SerializedName("153")
	var reference:Int = 0
	@SerializedName("152")
	var close:Int = 0
}
