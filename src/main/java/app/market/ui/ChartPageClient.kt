/*
 * Handles the chart web page finishing a load. A blank page is replaced by the configured chart
 * address; any other page marks the index list ready and, when an adapter exists, plots the
 * selected index.
 */
package app.market.ui

import android.webkit.WebView
import android.webkit.WebViewClient
import com.evmenex.mystock.activities.R

class ChartPageClient(private val marketFragment: MarketFragment) : WebViewClient() {
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        // Callbacks that arrive once the fragment is no longer added, or is detached, are ignored.
        if (marketFragment.isAdded && !marketFragment.isDetached) {
            if (url == "about:blank") {
                view?.loadUrl(marketFragment.getString(R.string.chart_domain))
            } else {
                marketFragment.isIndexListReady = true
                if (marketFragment.indexListAdapter != null) {
                    val currentIndex = marketFragment.selectedIndexCode
                    // If no adapter item has the selected index code, the method returns before
                    // isChartReady is set, so nothing is plotted.
                    val target = marketFragment.indexListAdapter!!.items.find {
                        it.indexCode == currentIndex
                    } ?: return

                    marketFragment.isChartReady = true
                    marketFragment.plotIndexChart(target)
                }
            }
        }
    }
}
