/*
 * A function object that, given a market summary row, starts MarketSummaryActivity from the held
 * activity with that market's name and sector code as extras.
 */
package app.observers

import android.content.Intent
import com.evmenex.mystock.activities.ui.market.MarketActivity
import com.evmenex.mystock.activities.ui.market.MarketSummaryActivity
import com.evmenex.mystock.activities.websocket.message.formatted.DBMktSummaryObj

/**
 * Opens the sectors of the market whose row icon was tapped.
 */
class MarketItemClickListener(private val activity: MarketActivity) : (DBMktSummaryObj) -> Unit {
    override fun invoke(market: DBMktSummaryObj) {
        val intent = Intent(activity, MarketSummaryActivity::class.java)
        // The receiving screen must read these exact keys, SECTOR_NAME and SECTOR_CODE.
        intent.putExtra("SECTOR_NAME", market.mktName)
        intent.putExtra("SECTOR_CODE", market.sectorCode)
        activity.startActivity(intent)
    }
}
