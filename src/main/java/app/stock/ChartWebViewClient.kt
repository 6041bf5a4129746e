/*
 * Once the chart page finishes loading, sets the area colours and asks the page's JavaScript to
 * plot a chart. The plot call is built from the owning quotes fragment's stock fields and the
 * socket logon session. Nothing is plotted unless the logon data and its user id, ssid and socket
 * domain are all non-null.
 */
package app.stock

import android.webkit.WebView
import android.webkit.WebViewClient
import app.socket.WebSocketManager

class ChartWebViewClient(private val chartFragment: StockQuotesFragment): WebViewClient() {
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        // Do some JavaScript plot stuff here
        val logonData = WebSocketManager.logonData ?: return
        val userId: String = logonData.userId ?: return
        val ssid: String = logonData.ssid ?: return
        val openapiWsDomain: String = logonData.wsDomain ?: return

        // area color, area highlight, line color
        view?.evaluateJavascript("changeAreaColor('rgba(40,90,60,1)', 'rgba(40,90,60,0)', 'rgba(40,90,60,1)')", null)
        val chartIndex = chartFragment.stockIndex
        val code = chartFragment.stockCode
        val stockName = chartFragment.stockName
        val timeFrame = chartFragment.timeFrame
        // Each string argument passes through jsEscape, so a quote or backslash cannot end its
        // single-quoted literal early; chartIndex is inserted without escaping.
        view?.evaluateJavascript(
            "plotChart('$chartIndex', '${jsEscape(code)}', '${jsEscape(stockName)}', 'bimb', '${jsEscape(userId)}', '${jsEscape(ssid)}', false, '${jsEscape(timeFrame)}', '" + jsEscape(openapiWsDomain) + "' ,'Area')",
            null
        )
    }

    // Escapes a value for use inside a single-quoted JavaScript string
    private fun jsEscape(value: Any?): String =
        value.toString().replace("\\", "\\\\").replace("'", "\\'")
}
