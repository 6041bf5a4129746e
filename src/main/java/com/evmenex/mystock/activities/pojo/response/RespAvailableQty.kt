/*
 * Adds to the shared flag and message one available quantity object read from the data key.
 */
package com.evmenex.mystock.activities.pojo.response

import com.evmenex.mystock.activities.pojo.tradinglimit.AvailableQty
import com.google.gson.annotations.SerializedName

class RespAvailableQty : RespBase() {

    @field:SerializedName("data")
    var availableQty : AvailableQty? = null
}
