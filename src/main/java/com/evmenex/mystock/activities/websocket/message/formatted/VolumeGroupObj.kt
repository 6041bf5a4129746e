/*
 * Mutable holder pairing nullable string fields with Int counterparts, all starting at null or 0.
 */
package com.evmenex.mystock.activities.websocket.message.formatted

class VolumeGroupObj{
	var volume:String? = null
	var buyRate:String? = null
	var totalVolume:Int = 0
	var volumeGroup:String? = null

	var buyRateInt:Int = 0
	var totalBuyVolume:Int = 0
	var volumeRate:String? = null
}
