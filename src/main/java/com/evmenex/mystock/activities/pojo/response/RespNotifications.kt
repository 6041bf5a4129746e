package com.evmenex.mystock.activities.pojo.response

import com.evmenex.mystock.activities.pojo.notifications.NotificationsData
import q5.b_2

class RespNotifications : RespBase(){

    /**
     * A wrapper object, not a list; null until assigned.
     */
    @b_2("data")
    var notificationsData: NotificationsData? = null
}
