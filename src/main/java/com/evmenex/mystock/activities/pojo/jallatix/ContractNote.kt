/*
 * Pairs a contract note's date with its URL, bound from the Date and ContractUrl keys.
 */
package com.evmenex.mystock.activities.pojo.jallatix

import com.google.gson.annotations.SerializedName

class ContractNote {

    @SerializedName("Date")
    var date: String? = null

    @SerializedName("ContractUrl")
    var url: String? = null
}
