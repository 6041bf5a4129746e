/*
 * Supplies date section headers for the research list. A position starts a section when its date
 * string differs from the previous item's. The header shows that date string, or the localized
 * today or yesterday text when the date parses as the current or previous day.
 */
package app.market.ui

import android.text.format.DateUtils
import com.evmenex.mystock.activities.R
import com.evmenex.mystock.activities.pojo.researches.ResearchItemModel
import header.DateHeaderProvider
import model.HeaderItem
import java.text.SimpleDateFormat
import java.util.Locale

class ResearchDateHeaderProvider(
    private val researchList: List<ResearchItemModel>,
    private val fragment: ResearchFragment
) : DateHeaderProvider {

    override fun isHeader(itemPosition: Int): Boolean {
        // This compares with the preceding item, so it must only be called with itemPosition of at
        // least 1.
        return researchList[itemPosition].date != researchList[itemPosition - 1].date
    }

    override fun getHeader(itemPosition: Int): HeaderItem {
        var name = researchList[itemPosition].date ?: ""
        // Empty dates and unparseable strings count as neither today nor yesterday and are shown
        // as stored.
        val today = if (name.isNotEmpty()) {
            try {
                val parsed = SimpleDateFormat("dd MMM yyyy", Locale.US).parse(name)
                if (parsed != null) DateUtils.isToday(parsed.time) else false
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
        } else false
        val yesterday = if (today) false else {
            if (name.isNotEmpty()) {
                try {
                    val parsed = SimpleDateFormat("dd MMM yyyy", Locale.US).parse(name)
                    // Adding one day to the parsed midnight lands on today exactly when the stored
                    // date is yesterday.
                    if (parsed != null) DateUtils.isToday(parsed.time + DateUtils.DAY_IN_MILLIS) else false
                } catch (e: Exception) {
                    e.printStackTrace()
                    false
                }
            } else false
        }
        name = if (today) fragment.getString(R.string.today) else
            (if (yesterday) fragment.getString(R.string.yesterday) else name)

        // The second HeaderItem value is always left empty here.
        return HeaderItem(name, "")
    }
}
