package com.evmenex.mystock.activities.pojo.response

import com.evmenex.mystock.activities.pojo.password.Questions
import q5.b_2

class RespForgotPwd : RespBase() {
    /**
     * One Questions object under "data", not a list.
     */
    @b_2("data")
    var question: Questions? = null
}
