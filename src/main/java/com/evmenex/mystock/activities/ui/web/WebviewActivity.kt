/*
 * Inflates the web page layout into the base activity's container and sets the toolbar title and
 * back icon. It then loads the link with JavaScript enabled and PageLoadClient attached. The
 * loading indicator shown before loadUrl is hidden again by onPageLoaded.
 */
package com.evmenex.mystock.activities.ui.web

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.RelativeLayout
import app.binding.WebPageBinding
import app.web.FinishClickListener
import app.web.PageLoadClient
import com.evmenex.mystock.activities.MainActivity
import com.evmenex.mystock.activities.R

/**
 * Shows the page at the "link" extra under the "title" extra. The back icon closes the screen.
 */
class WebviewActivity : MainActivity() {

    lateinit var binding: WebPageBinding

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The container is passed as parent so the root gets its layout params, but attachToRoot
        // is false because addView below attaches it exactly once.
        val root = layoutInflater.inflate(R.layout.webview_activity, mainBinding().container, false)
        binding = WebPageBinding(root as RelativeLayout, root.findViewById<WebView>(R.id.webview))
        mainBinding().container.addView(binding.root)

        mainBinding().toolbarTitle.text = intent.getStringExtra("title")
        mainBinding().toolbarIcon.visibility = View.VISIBLE
        mainBinding().toolbarIcon.setImageResource(R.drawable.i_back)
        mainBinding().toolbarIcon.setOnClickListener(FinishClickListener(this))

        binding.webView.settings.javaScriptEnabled = true
        binding.webView.webViewClient = PageLoadClient(this)
        // With no "link" extra, nothing is loaded and the loading indicator is never shown.
        intent.getStringExtra("link")?.let {
            showLoading()
            binding.webView.loadUrl(it)
        }
    }

    /**
     * The page has finished loading with a title.
     */
    fun onPageLoaded() {
        hideLoading()
    }
}
