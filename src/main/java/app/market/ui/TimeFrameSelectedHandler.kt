/*
 * Stores the chosen time frame on the fragment and tells the chart page to switch to it through
 * JavaScript. A choice of "1Y" is sent as "12M".
 */
package app.market.ui

class TimeFrameSelectedHandler(val marketFragment: MarketFragment) : (String) -> Unit {
    override fun invoke(p1: String) {
        marketFragment.selectedTimeFrame = p1
        if (p1 == "1Y") {
            marketFragment.selectedTimeFrame = "12M"
        }
        marketFragment.binding!!.webView.evaluateJavascript("changeTimeFrame('${marketFragment.selectedTimeFrame}')", null)
    }
}
