/*
 * On an index tap, shows its name as the title, blanks the chart WebView and stores its code on
 * the fragment.
 */
package app.market.ui

import com.evmenex.mystock.activities.websocket.message.formatted.DBIndexObj

class IndexSelectListener(
    private val fragment: MarketFragment
) : ((DBIndexObj) -> Unit) {

    override fun invoke(indexItemModel: DBIndexObj) {
        fragment.binding!!.titleText.text = indexItemModel.name
        fragment.binding!!.webView.loadUrl("about:blank")
        fragment.selectedIndexCode = indexItemModel.indexCode
    }
}
