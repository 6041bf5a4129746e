package heap

import r7.a2_2
import z6.f_2

class SlotBuffer(@JvmField val owner: f_2, size: Int) {

    @JvmField
    var index = 0

    @JvmField
    val values: Array<Any?> = arrayOfNulls<Any>(size)

    @JvmField
    val slots: Array<a2_2<Any?>?> = arrayOfNulls(size)
}
