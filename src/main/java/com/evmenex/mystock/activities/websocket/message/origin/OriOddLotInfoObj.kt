package com.evmenex.mystock.activities.websocket.message.origin

import q5.b_2

class OriOddLotInfoObj{
	/**
	 * Starts at -1, not 0, so an unset index can't be mistaken for index 0.
	 */
	@b_2("1")
	var stockIndex:Int = -1
	@b_2("96")
	var volumeTraded:Int = 0
	@b_2("97")
	var valueTraded:Double = 0.0
	@b_2("95")
	var last:Int = 0
	@b_2("85")
	var highPrice:Int = 0
	@b_2("86")
	var lowPrice:Int = 0
	@b_2("313")
	var averagePrice:Int = 0
}
