/*
 * Gson target for one stock's extra details as single values rather than lists, with absent
 * integers left at 0 and absent currency null.
 */
package com.evmenex.mystock.activities.websocket.message.origin

import com.google.gson.annotations.SerializedName

class OriStkGeneralExObj {
    @SerializedName(value = "1")
    var stockIndex: Int = 0

    @SerializedName(value = "160")
    var stockType: Int = 0

    @SerializedName(value = "180")
    var currency: String? = null

    @SerializedName(value = "310")
    var idssIndicator: Int = 0
}
