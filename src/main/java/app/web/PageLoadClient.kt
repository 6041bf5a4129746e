/*
 * Reloads a page that finishes with an empty title and otherwise tells the activity it has loaded.
 * Every link is loaded in the same WebView.
 */
package app.web

import android.webkit.WebView
import android.webkit.WebViewClient
import com.evmenex.mystock.activities.ui.web.WebviewActivity

class PageLoadClient(val activity: WebviewActivity) : WebViewClient() {

	override fun onPageFinished(view: WebView?, url: String?) {
		super.onPageFinished(view, url)
		// A null view gives a null title, so this is false and onPageLoaded runs.
		if (view?.title.equals("", false)) {
			view?.reload()
		} else {
			this.activity.onPageLoaded()
		}
	}

	override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
		if (url != null && view != null) {
			view.loadUrl(url)
		}
		return true
	}
}
