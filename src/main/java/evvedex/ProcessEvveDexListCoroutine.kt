/*
 * Copies stockIndex from the map into each item whose stkCode is a key, changing the items in
 * place and returning the same list.
 */
package evvedex

import com.evmenex.mystock.activities.pojo.evvedex.EvveDexItem
import com.evmenex.mystock.activities.websocket.message.formatted.EvveDexObj

suspend fun processEvveDexList(evveDexList: List<EvveDexItem>, evveDexMap: Map<String, EvveDexObj>): List<EvveDexItem> {
    for (item in evveDexList) {
        val code = item.stkCode
        if (code != null && evveDexMap.containsKey(code)) {
            val obj = evveDexMap[code] ?: continue
            item.stkIndex = obj.stockIndex
        }
    }
    return evveDexList
}
