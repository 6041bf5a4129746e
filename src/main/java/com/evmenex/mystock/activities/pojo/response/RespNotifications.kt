/*
 * Adds to the shared flag and message one notifications data object read from the data key.
 */
package com.evmenex.mystock.activities.pojo.response

import com.evmenex.mystock.activities.pojo.notifications.NotificationsData
import com.google.gson.annotations.SerializedName

class RespNotifications : RespBase(){

    @SerializedName("data")
    var notificationsData: NotificationsData? = null
}
