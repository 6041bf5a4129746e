/*
 * Plain holder for three nullable strings: token, remarks and userId.
 */
package com.evmenex.mystock.activities.pojo.order

class Confirmation {
    var token: String? = null
    var remarks: String? = null
    var userId: String? = null
}
