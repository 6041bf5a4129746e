package app.campaign

import com.evmenex.mystock.activities.R
import com.evmenex.mystock.activities.pojo.campaign.Campaign
import com.evmenex.mystock.activities.ui.campaign.CampaignActivity
import header.DateHeaderProvider
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import model.HeaderItem

/**
 * Campaign sections by date: a new section starts where the date differs from the row before.
 */
class CampaignSectionCallback(
    private val campaigns: List<Campaign>,
    private val activity: CampaignActivity
) : DateHeaderProvider {

    override fun isHeader(position: Int): Boolean {
        // A null date on either side never starts a section
        return campaigns[position].date != null &&
                campaigns[position - 1].date != null &&
                campaigns[position].date != campaigns[position - 1].date
    }

    override fun getHeader(position: Int): HeaderItem {
        // Dates are "dd MMM yyyy" (app.calculator.CallbackHandler case 1); today's are headed as today
        val date = campaigns[position].date ?: ""
        val today = SimpleDateFormat("dd MMM yyyy", Locale.US).format(Date())
        return HeaderItem(if (date == today) activity.getString(R.string.today) else date, "")
    }
}
