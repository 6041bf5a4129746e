/*
 * Gson target that maps numeric-string JSON keys onto named fields through @SerializedName. Every
 * property has a default, so the class has a no-argument constructor, and Gson leaves 0 or null
 * for any key missing from a message. Counts and index levels are Int, while the larger totals
 * such as volume, value and marketCap are Long, which holds values beyond Int's range.
 */
package com.evmenex.mystock.activities.websocket.message.origin

import com.google.gson.annotations.SerializedName

class OriIndexObj{
	@SerializedName("23")
	var indexCode:Int = 0
	@SerializedName("224")
	var marketCap:Long = 0
	@SerializedName("225")
	var volumeDir:Long = 0
	@SerializedName("26")
	var highIndex:Int = 0
	@SerializedName("27")
	var lowIndex:Int = 0
	@SerializedName("240")
	var minLowIndex:Int = 0
	@SerializedName("239")
	var minHighIndex:Int = 0
	@SerializedName("237")
	var minCloseIndex:Int = 0
	/**
	 * indexName is the only nullable, non-numeric field here, and it stays null when key 264 is
	 * absent.
	 */
	@SerializedName("264")
	var indexName:String? = null
	@SerializedName("28")
	var currentIndex:Int = 0
	@SerializedName("24")
	var closeIndex:Int = 0
	@SerializedName("227")
	var netProfit:Long = 0
	@SerializedName("211")
	var volume:Long = 0
	@SerializedName("29")
	var indexLastAt:Int = 0
	@SerializedName("214")
	var up:Int = 0
	@SerializedName("215")
	var down:Int = 0
	@SerializedName("216")
	var unchange:Int = 0
	@SerializedName("217")
	var untrade:Int = 0
	@SerializedName("218")
	var unknown:Int = 0
	@SerializedName("219")
	var suspend:Int = 0
	@SerializedName("238")
	var minOpenIndex:Int = 0
	@SerializedName("223")
	var buyRate:Int = 0
	@SerializedName("226")
	var valueDir:Long = 0
	@SerializedName("222")
	var transaction:Long = 0
	@SerializedName("221")
	var value:Long = 0
	@SerializedName("220")
	var trade:Int = 0
	@SerializedName("25")
	var openIndex:Int = 0
}
