/*
 * Adds to the shared flag and message a list of contract notes read from the data key.
 */
package com.evmenex.mystock.activities.pojo.response

import com.evmenex.mystock.activities.pojo.jallatix.ContractNote
import com.google.gson.annotations.SerializedName

class RespContractNote : RespBase(){

    @SerializedName("data")
    var  contractNoteList:List<ContractNote>? = null
}
