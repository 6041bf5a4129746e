/*
 * Fills stock indexes into the adapter's current list through processEvveDexList on the main
 * dispatcher, then assigns the result back and rebinds all rows. Without an adapter, nothing
 * happens.
 */
package evvedex

import com.evmenex.mystock.activities.pojo.evvedex.EvveDexItem
import com.evmenex.mystock.activities.websocket.message.formatted.EvveDexObj
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

suspend fun updateEvveDexList(fragment: EvveDexFragment, evveDexMap: Map<String, EvveDexObj>) {
    fragment.adapter?.run {
        evveDexList
    }?.let { evveDexList ->
        fragment.scope.async(Dispatchers.Main) {
            processEvveDexList(evveDexList, evveDexMap)
        }.await().let {
            // The adapter is looked up again after await, so an adapter cleared in the meantime is
            // skipped.
            fragment.adapter?.run {
                this.evveDexList = it as MutableList<EvveDexItem>
                notifyDataSetChanged()
            }
        }
    }
}
