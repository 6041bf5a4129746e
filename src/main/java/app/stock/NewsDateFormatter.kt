/*
 * Fills each announcement's display date and time from its raw dateTime string. It changes the
 * items in place and returns them in a new list in the same order.
 */
package app.stock

import com.evmenex.mystock.activities.pojo.announcements.AnnouncementsItemModel
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale

class NewsDateFormatter(private val items: List<AnnouncementsItemModel>) {

    internal fun processNewsItemList(): ArrayList<AnnouncementsItemModel> {
        val result = ArrayList<AnnouncementsItemModel>()
        for (item in this.items) {
            // Items without dateTime keep their date and time and are still added to the result.
            item.dateTime?.let { dateTime ->
                item.date = try {
                    SimpleDateFormat("MM/dd/yyyy HH:mm:ss a", Locale.US).parse(dateTime)!!.let {
                        SimpleDateFormat("dd MMM yyyy", Locale.US).format(it)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    ""
                }

                item.time = try {
                    SimpleDateFormat("MM/dd/yyyy HH:mm:ss a", Locale.US).parse(dateTime)!!.let {
                        SimpleDateFormat("hh:mm a", Locale.US).format(it)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    ""
                }
            }
            result.add(item)
        }
        return result
    }
}
