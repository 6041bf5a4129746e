/*
 * Decides where date headers fall in the news list and builds their labels. A header goes where an
 * item's date differs from the date of the item before it. Its text is the raw date string unless
 * that date parses as today or yesterday, in which case a localized word replaces it.
 */
package app.market.ui

import android.text.format.DateUtils
import com.evmenex.mystock.activities.R
import com.evmenex.mystock.activities.pojo.news.NewsItemModel
import header.DateHeaderProvider
import java.text.SimpleDateFormat
import java.util.Locale
import model.HeaderItem

class NewsDateHeaderProvider(private val newsItems: ArrayList<NewsItemModel>,
                             private val fragment: OverviewNewsFragment) : DateHeaderProvider {

    /**
     * Compares with the item at itemPosition - 1, so itemPosition must be at least 1. A null date
     * on either side means no header.
     */
    override fun isHeader(itemPosition: Int): Boolean {
        return (newsItems[itemPosition].date != null) &&
                (newsItems[itemPosition - 1].date != null) &&
                newsItems[itemPosition].date != newsItems[itemPosition - 1].date
    }

    override fun getHeader(itemPosition: Int): HeaderItem {
        var date = newsItems[itemPosition].date ?: ""
        val isToday = if (date.isNotEmpty()) {
            try {
                // The date must be a two-digit day, an English short month name and a four-digit
                // year. A parse failure is logged and counts as not today.
                val newsDate = SimpleDateFormat("dd MMM yyyy", Locale.US).parse(date)
                if (newsDate != null) DateUtils.isToday(newsDate.time) else false
            } catch (ex: Exception) {
                ex.printStackTrace()
                false
            }
        } else {
            false
        }
        if (isToday) {
            date = fragment.getString(R.string.today)
        } else {
            var isYesterday = false
            if (date.isNotEmpty()) {
                try {
                    val newsDate = SimpleDateFormat("dd MMM yyyy", Locale.US).parse(date)
                    if (newsDate != null) {
                        // Adding one day in milliseconds (1000 * 60 * 60 * 24 = 86,400,000) to
                        // yesterday's parsed time lands on today, so the isToday test detects
                        // yesterday.
                        isYesterday = DateUtils.isToday(newsDate.time + 1000 * 60 * 60 * 24)
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
            if (isYesterday) {
                date = fragment.getString(R.string.yesterday)
            }
        }
        // The header's second field is always empty.
        return HeaderItem(date, "")
    }
}
