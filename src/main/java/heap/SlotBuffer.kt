/*
 * Pairs fixed-size arrays of values and thread-context elements for one owner context, plus an
 * index starting at zero.
 */
package heap

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

class SlotBuffer(@JvmField val owner: CoroutineContext, size: Int) {

    @JvmField
    var index = 0

    @JvmField
    val values: Array<Any?> = arrayOfNulls<Any>(size)

    @JvmField
    val slots: Array<ThreadContextElement<Any?>?> = arrayOfNulls(size)
}
