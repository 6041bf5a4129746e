/*
 * Orders watchlist items by stock name, and compareValues places a null name before any non-null
 * name.
 */
package app.watchlist

import com.evmenex.mystock.activities.pojo.watchlist.WatchlistItem

class StockNameComparator2<T> : Comparator<WatchlistItem> {
    override fun compare(first: WatchlistItem, second: WatchlistItem): Int =
        compareValues(first.stockName, second.stockName)
}
