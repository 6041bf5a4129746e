package com.evmenex.mystock.activities.websocket.message.origin

class OriStkGeneralExObj {
    /**
     * All fields are scalars; stockIndex defaults to 0 here but to -1 in OriStkGeneralObj.
     */
    @q5.b_2(value = "1")
    var stockIndex: Int = 0

    @q5.b_2(value = "160")
    var stockType: Int = 0

    @q5.b_2(value = "180")
    var currency: String? = null

    @q5.b_2(value = "310")
    var idssIndicator: Int = 0
}
