/*
 * Prints the URL of each finished page to standard output, after the default handling runs.
 */
package app.stock

import android.webkit.WebView
import android.webkit.WebViewClient

class UrlLoggingWebViewClient : WebViewClient() {
  override fun onPageFinished(view: WebView, url: String?) {
    super.onPageFinished(view, url)
    println("url $url")
  }
}
