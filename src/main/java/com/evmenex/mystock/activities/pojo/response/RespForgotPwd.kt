/*
 * Adds to the shared flag and message one questions object read from the data key.
 */
package com.evmenex.mystock.activities.pojo.response

import com.evmenex.mystock.activities.pojo.password.Questions
import com.google.gson.annotations.SerializedName

class RespForgotPwd : RespBase() {
    @SerializedName("data")
    var question: Questions? = null
}
