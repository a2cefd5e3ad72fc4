/*
 * Customizes the shared web view screen: after the base setup it recolors the toolbar and control
 * bar and logs the user agent. It also turns on JavaScript and DOM storage and installs its own
 * clients. The base onCreate creates the web view and calls prepareWebView before it returns, so
 * the overrides here run inside that call. The styling in onCreate then runs on views the base has
 * already found.
 */
package com.fenbevex.newsapps.activity.webview

import android.os.Bundle
import android.util.Log
import android.webkit.ConsoleMessage
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.core.content.ContextCompat
import com.fenbevex.newsapps.R

private const val LOG_TAG_USER_AGENT = "UserAgent"
private const val LOG_TAG_WEB_TEST = "WebTest"

open class NewsAppWebActivity : WebViewActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val context = this
        val color: Int = ContextCompat.getColor(context, R.color.color_primary_alt)

        mToolbar?.setBackgroundColor(color)
        mToolbar?.setTitleTextColor(ContextCompat.getColor(context, R.color.color_on_primary_alt))
        mToolbar?.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp)
        mWebViewControls?.setBackgroundColor(color)
        Log.d(LOG_TAG_USER_AGENT, webView?.getSettings()?.getUserAgentString() ?: "")
    }

    override fun prepareWebView(webView: WebView?) {
        super.prepareWebView(webView)
        webView?.getSettings()?.setJavaScriptEnabled(true)
        webView?.getSettings()?.setDomStorageEnabled(true)
        webView?.getSettings()?.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE)
        // This replaces the client that the base prepareWebView set just before, while keeping its
        // spinner, progress and title handling.
        webView?.webViewClient = NewsAppWebClient()
        webView?.webChromeClient = NewsAppWebChromeClient()
    }

    private inner class NewsAppWebChromeClient : WebViewActivityChromeClient() {
        
        /**
         * Logs each page console message under the WebTest tag, or an empty string when the text
         * is null.
         */
        override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
            Log.d(LOG_TAG_WEB_TEST, consoleMessage.message() ?: "")
            return super.onConsoleMessage(consoleMessage)
        }
    }

    private inner class NewsAppWebClient : WebViewActivityWebClient() {

        /**
         * Returning false lets the WebView load every requested URL itself.
         */
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            return false
        }
    }
}
