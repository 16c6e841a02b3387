/*
 * Builds a WebView in code with a plain WebViewClient, so links load inside it rather than in a
 * browser. With no URL extra, the page stays blank.
 */
package com.weldaza.fma.views

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import com.weldaza.fma.feature.common.activity.BmaAppCompatActivity

/** Shows the page at the extra "BrowserActivity.EXTRA_URL" inside the app. */
class BrowserActivity : BmaAppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = WebView(this)
        webView.webViewClient = WebViewClient()
        setContentView(webView)
        intent.getStringExtra("BrowserActivity.EXTRA_URL")?.let(webView::loadUrl)
    }
}
