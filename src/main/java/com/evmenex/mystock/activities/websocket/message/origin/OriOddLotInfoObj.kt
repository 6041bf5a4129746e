/*
 * Gson target for key-numbered fields where prices are Int, valueTraded is Double, and stockIndex
 * defaults to -1 when key 1 is missing.
 */
package com.evmenex.mystock.activities.websocket.message.origin

import com.google.gson.annotations.SerializedName

class OriOddLotInfoObj{
	@SerializedName("1")
	var stockIndex:Int = -1
	@SerializedName("96")
	var volumeTraded:Int = 0
	@SerializedName("97")
	var valueTraded:Double = 0.0
	@SerializedName("95")
	var last:Int = 0
	@SerializedName("85")
	var highPrice:Int = 0
	@SerializedName("86")
	var lowPrice:Int = 0
	@SerializedName("313")
	var averagePrice:Int = 0
}
