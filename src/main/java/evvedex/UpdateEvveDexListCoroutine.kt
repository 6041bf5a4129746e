package evvedex

import com.evmenex.mystock.activities.pojo.evvedex.EvveDexItem
import com.evmenex.mystock.activities.websocket.message.formatted.EvveDexObj
import kotlinx.coroutines.async
import r7.s0_2

/**
 * Does nothing when the fragment has no adapter.
 */
suspend fun updateEvveDexList(fragment: EvveDexFragment, evveDexMap: Map<String, EvveDexObj>) {
    fragment.adapter?.run {
        evveDexList
    }?.let { evveDexList ->
        fragment.scope.async(s0_2.b) {
            processEvveDexList(evveDexList, evveDexMap)
        }.await().let {
            // The adapter is read again after the await.
            fragment.adapter?.run {
                this.evveDexList = it as MutableList<EvveDexItem>
                notifyDataSetChanged()
            }
        }
    }
}
