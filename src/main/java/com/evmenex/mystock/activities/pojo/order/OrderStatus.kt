package com.evmenex.mystock.activities.pojo.order

/**
 * The "data" of the orderstatussummary reply: the orders as one '*'-separated text, two header
 * fields, 23 fields per order and one trailing field.
 */
class OrderStatus {
    var status: String? = null
}
