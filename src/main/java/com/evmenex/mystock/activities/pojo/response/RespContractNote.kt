package com.evmenex.mystock.activities.pojo.response

import com.evmenex.mystock.activities.pojo.jallatix.ContractNote
import q5.b_2

class RespContractNote : RespBase(){

    /**
     * A list under "data"; null and empty are separate states to check.
     */
    @b_2("data")
    var  contractNoteList:List<ContractNote>? = null
}
