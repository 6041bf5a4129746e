/*
 * Orders watchlist items by stockName, null names first; non-WatchlistItem arguments throw
 * ClassCastException.
 */
package app.watchlist

import com.evmenex.mystock.activities.pojo.watchlist.WatchlistItem

class StockNameComparator<T> : Comparator<Any> {
    override fun compare(o1: Any?, o2: Any?) =
        compareValues((o1 as WatchlistItem).stockName, (o2 as WatchlistItem).stockName)
}
