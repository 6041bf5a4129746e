package com.evmenex.mystock.activities.pojo.response

/**
 * Adds nothing to RespBase; callers read only flag and msg.
 */
class RespResetPwd : RespBase() {
    // no data exist
}
