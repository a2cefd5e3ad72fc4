/*
 * Supplies a plain WebView built with this activity as its context.
 */
package com.fenbevex.newsapps.activity.webview

import android.webkit.WebView

class OutbrainWebViewActivity : NewsAppWebActivity() {

    override fun initWebView(): WebView = WebView(this)
}
