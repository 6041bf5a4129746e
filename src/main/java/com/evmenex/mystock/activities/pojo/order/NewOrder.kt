package com.evmenex.mystock.activities.pojo.order

/**
 * The "data" of the neworderadvanced reply: one '*'-separated text whose field 1 is the status.
 */
class NewOrder {
    var content: String? = null
}
