/*
 * Opens the page given by the intent's url extra in a WebView and titles the screen from the title
 * extra. The back button walks the page history before leaving the screen.
 */
package com.lib.common.ui.activity.web

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import com.lib.common.R
import com.lib.common.ui.base.CommonActivity

/**
 * Shows a web page (extras "title" and "url") inside the library, e.g. the accessory shop.
 */
class WebsiteActivity : CommonActivity() {
    private var webView: WebView? = null

    override fun setLayoutId(): Int {
        return R.layout.activity_sdk_website
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setActivityTitle(intent.getStringExtra("title") ?: "")
        webView = findViewById(R.id.web_view)
        // With a client set, links load inside this view instead of going to a browser.
        webView?.webViewClient = WebViewClient()
        webView?.settings?.javaScriptEnabled = true
        intent.getStringExtra("url")?.let { webView?.loadUrl(it) }
    }

    override fun onBackClick() {
        if (webView?.canGoBack() == true) {
            webView?.goBack()
        } else {
            super.onBackClick()
        }
    }

    override fun onDestroy() {
        // Frees the WebView before the activity is torn down.
        webView?.destroy()
        super.onDestroy()
    }
}
