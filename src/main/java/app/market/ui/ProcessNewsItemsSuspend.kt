/*
 * Fills each news item's display date and time from its dateTime string and is run off the main
 * thread by processNewsResponse. Items are mutated in place and collected in their original order
 * into a new ArrayList.
 */
package app.market.ui

import com.evmenex.mystock.activities.pojo.news.NewsItemModel
import java.text.SimpleDateFormat
import java.util.Locale

fun processNewsItemList(newsItems: List<NewsItemModel>): ArrayList<NewsItemModel> {

    val result = arrayListOf<NewsItemModel>()
    newsItems.forEach {
        // Items with a null dateTime keep whatever date and time they already had.
        it.dateTime?.let { date ->
            val formattedDate = try {
                val sdfStart = SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.US)
                val sdfEnd = SimpleDateFormat("dd MMM yyyy", Locale.US)
                // Input in dd/MM/yyyy HH:mm:ss form becomes dd MMM yyyy with an English month
                // abbreviation, and a parse failure leaves an empty string.
                sdfEnd.format(sdfStart.parse(date)!!)
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
            it.date = formattedDate

            val formattedTime = try {
                val sdfStart = SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.US)
                val sdfEnd = SimpleDateFormat("hh:mm a", Locale.US)
                // Here the same input gives a 12-hour clock, so a 14:30:00 time becomes 02:30 PM.
                sdfEnd.format(sdfStart.parse(date)!!)
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
            it.time = formattedTime
        }

        result.add(it)
    }


    return result
}
