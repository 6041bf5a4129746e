/*
 * Mutable holder of nullable string fields and two Ints, where stockIndex starts at -1 and
 * stockType starts at 0.
 */
package com.evmenex.mystock.activities.websocket.message.formatted

class WarrantObj{
	var expiredDate:String? = null
	var stockIndex:Int = -1
	var stockCode:String? = null
	var conversionRatio:String? = null
	var exercisePrice:String? = null
	var premiumRate:String? = null
	var gearing:String? = null

	var stockType:Int = 0
}
