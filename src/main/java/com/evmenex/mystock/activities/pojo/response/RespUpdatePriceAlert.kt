/*
 * Declares nothing of its own, so it decodes exactly as RespBase does.
 */
package com.evmenex.mystock.activities.pojo.response

class RespUpdatePriceAlert : RespBase() {
}
