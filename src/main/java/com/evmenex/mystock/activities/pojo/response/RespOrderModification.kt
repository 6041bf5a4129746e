/*
 * Adds to the shared flag and message one modify order object read from the data key.
 */
package com.evmenex.mystock.activities.pojo.response

import com.evmenex.mystock.activities.pojo.order.ModifyOrder
import com.google.gson.annotations.SerializedName

class RespOrderModification : RespBase() {

    @field:SerializedName("data")
    var modifyOrder: ModifyOrder? = null
}
