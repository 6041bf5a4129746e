package app.stock

import com.evmenex.mystock.activities.websocket.message.formatted.PriceGroupObj

// Orders price groups from the highest price to the lowest.
class PriceComparator : Comparator<PriceGroupObj> {
    /**
     * The arguments are swapped, so the order is descending. compareValues treats null as
     * smallest, so groups with no price sort last.
     */
    override fun compare(o1: PriceGroupObj, o2: PriceGroupObj): Int {
        return compareValues(o2.price?.toDouble(), o1.price?.toDouble())
    }
}
