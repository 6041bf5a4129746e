/*
 * Mutable holder of index values; strings start null, indexCode and trend start at 0.
 */
package com.evmenex.mystock.activities.websocket.message.formatted

class DBIndexObj {

    var indexCode = 0
    var close: String? = null
    var trend = 0
    var change: String? = null
    var changPercentage: String? = null
    var name: String? = null
    var currentIdx: String? = null

}
