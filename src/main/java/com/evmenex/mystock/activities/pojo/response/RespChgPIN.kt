package com.evmenex.mystock.activities.pojo.response

/**
 * Adds nothing to RespBase; only flag and msg are available.
 */
class RespChgPIN : RespBase() {
    // no data exist
}
