/*
 * Builds section headers for the announcement timeline. A new section starts wherever an item's
 * date string differs from the one before it. The header title is that date string, or the
 * localized "today" or "yesterday" label when the string parses as "dd MMM yyyy" (US locale) to
 * the current or the previous day.
 */
package app.stock

import android.text.format.DateUtils
import header.DateHeaderProvider
import model.HeaderItem
import com.evmenex.mystock.activities.R
import com.evmenex.mystock.activities.pojo.announcements.AnnouncementsItemModel
import java.text.SimpleDateFormat
import java.util.Locale

class AnnouncementDateHeaders(
  val newsList: ArrayList<AnnouncementsItemModel>,
  val context: StkAnnouncementFragment
) : DateHeaderProvider {
  override fun isHeader(position: Int): Boolean {
    // The raw date strings are compared, so two items share a section only when their text matches
    // exactly.
    return newsList[position].date != newsList[position - 1].date
  }
  
  override fun getHeader(position: Int): HeaderItem {
    // A null date becomes an empty string, which skips both parses and gives an empty title.
    var headerDate = newsList[position].date ?: ""
    var dateVal = (headerDate.isNotEmpty())
    // A string that fails to parse is logged and counts as not today, so it falls through to the
    // yesterday check.
    dateVal = dateVal && try {
      val formatter = SimpleDateFormat("dd MMM yyyy", Locale.US)
      val date = formatter.parse(headerDate)
      date?.let {
        DateUtils.isToday(it.time)
      } ?: false
    } catch (e: Exception) {
      e.printStackTrace()
      false
    }
    
    if (dateVal) {
      headerDate = context.getString(R.string.today)
    } else {
      dateVal = (headerDate.isNotEmpty())
      // a date that becomes today when moved one day ahead is yesterday
      dateVal = dateVal && try {
        val formatter = SimpleDateFormat("dd MMM yyyy", Locale.US)
        val date = formatter.parse(headerDate)
        date?.let {
          // 24*60*60*1000 is 86,400,000 ms, which still fits in an Int.
          DateUtils.isToday(it.time + 24 *60 *60 *1000)
        } ?: false
      } catch (e: Exception) {
        e.printStackTrace()
        false
      }
      if (dateVal) {
        headerDate = context.getString(R.string.yesterday)
      }
    }
    return HeaderItem(
      title = headerDate,
      color = ""
    )
  }
}
