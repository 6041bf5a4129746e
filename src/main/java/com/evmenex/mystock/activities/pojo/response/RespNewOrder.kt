/*
 * Adds to the shared flag and message one new order object read from data.
 */
package com.evmenex.mystock.activities.pojo.response

import com.evmenex.mystock.activities.pojo.order.NewOrder
import com.google.gson.annotations.SerializedName

class RespNewOrder : RespBase(){

    @SerializedName("data")
    var newOrder: NewOrder? = null
}
