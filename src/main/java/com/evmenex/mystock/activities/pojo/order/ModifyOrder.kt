package com.evmenex.mystock.activities.pojo.order

/**
 * The "data" of the the order modification reply: one '*'-separated text whose field 1 is the status.
 */
class ModifyOrder {
    var content: String? = null
}
