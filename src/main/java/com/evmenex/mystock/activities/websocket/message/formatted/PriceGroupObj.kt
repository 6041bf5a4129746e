/*
 * Mutable holder of one price level's values in both text and Int forms.
 */
package com.evmenex.mystock.activities.websocket.message.formatted

class PriceGroupObj {

    var price: String? = null
    var volume: String? = null
    var buyRate: String? = null
    var change: String? = null
    var trend = 0
    var volumeInt = 0
    var buyVolumeInt = 0
    var buyRateInt = 0
}
