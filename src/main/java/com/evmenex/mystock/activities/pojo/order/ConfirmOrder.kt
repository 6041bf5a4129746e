package com.evmenex.mystock.activities.pojo.order

/**
 * The "data" of the confirmneworder reply: one '*'-separated text whose field 1 is the status.
 */
class ConfirmOrder {
    var content: String? = null
}
