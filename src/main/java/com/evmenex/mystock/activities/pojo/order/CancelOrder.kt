package com.evmenex.mystock.activities.pojo.order

/**
 * The "data" of the reducecancelorder reply: one '*'-separated text whose field 1 is the status.
 */
class CancelOrder {
    var content: String? = null
}
