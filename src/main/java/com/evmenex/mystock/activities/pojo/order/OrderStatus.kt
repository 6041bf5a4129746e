package com.evmenex.mystock.activities.pojo.order

import com.google.gson.annotations.SerializedName

/**
 * The "data" of the orderstatussummary reply: the orders as one '*'-separated text, two header
 * fields, 23 fields per order and one trailing field.
 */
class OrderStatus {
    @SerializedName("Content")
    var status: String? = null
}
