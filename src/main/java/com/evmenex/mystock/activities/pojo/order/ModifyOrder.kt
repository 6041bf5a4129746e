package com.evmenex.mystock.activities.pojo.order

import com.google.gson.annotations.SerializedName

/**
 * The "data" of the the order modification reply: one '*'-separated text whose field 1 is the status.
 */
class ModifyOrder {
    @SerializedName("Content")
    var content: String? = null
}
