package com.evmenex.mystock.activities.pojo.order

/**
 * Posted to the orders tab; action 1 asks it to reload the order status, and the observer sets it
 * back to 0 once done.
 */
class OrderStatusAction {
    var action: Int = 0
}
