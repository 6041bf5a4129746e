/*
 * Gson target whose six lists under keys 133 to 138 each stay null unless present. stockIndex
 * defaults to -1, and nothing here ties the list lengths together.
 */
package com.evmenex.mystock.activities.websocket.message.origin

import com.google.gson.annotations.SerializedName

class OriOddMktDepthObj{
	@SerializedName("1")
	var stockIndex:Int = -1
	@SerializedName("132")
	var queueChange:Int = 0
	@SerializedName("133")
	var bestBuyPrice:List<Int>? = null
	@SerializedName("134")
	var bestBuyQty:List<Int>? = null
	@SerializedName("135")
	var bestBuyOrder:List<Int>? = null
	@SerializedName("136")
	var bestSellPrice:List<Int>? = null
	@SerializedName("137")
	var bestSellQty:List<Int>? = null
	@SerializedName("138")
	var bestSellOrder:List<Int>? = null
}
