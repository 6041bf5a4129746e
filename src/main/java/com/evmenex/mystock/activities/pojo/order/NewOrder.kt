package com.evmenex.mystock.activities.pojo.order

import com.google.gson.annotations.SerializedName

/**
 * The "data" of the neworderadvanced reply: one '*'-separated text whose field 1 is the status.
 */
class NewOrder {
    @SerializedName("Content")
    var content: String? = null
}
