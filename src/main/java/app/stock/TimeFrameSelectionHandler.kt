/*
 * Stores the chosen time frame on the quotes fragment, mapping "1Y" to "12M", and tells the chart
 * page's JavaScript to switch to it.
 */
package app.stock

class TimeFrameSelectionHandler (private val owner: StockQuotesFragment) : Function1<String, Unit> {
    override fun invoke(selected: String) {
        owner.apply {
            timeFrame = selected
            if (selected == "1Y") timeFrame = "12M"
            binding!!.webView.evaluateJavascript("changeTimeFrame('${timeFrame}')", null)
        }
    }
}
