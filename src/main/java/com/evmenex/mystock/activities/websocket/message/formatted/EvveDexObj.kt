/*
 * Holds a stock index, -1 until assigned, paired with its code.
 */
package com.evmenex.mystock.activities.websocket.message.formatted

class EvveDexObj {
    var stockIndex:Int = -1
    var stockCode:String? = null
}
