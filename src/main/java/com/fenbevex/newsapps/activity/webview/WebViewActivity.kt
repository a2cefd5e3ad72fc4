/*
 * Hosts a WebView inside a swipe-to-refresh layout under a toolbar, with back, forward and refresh
 * buttons. It loads HTML, a title or a URL passed as intent extras. onCreate has to keep its
 * order: layout, toolbar, the web view through the overridable initWebView and prepareWebView,
 * then the control buttons. The inner chrome and web clients feed page progress, titles and load
 * completion into the progress bar, the swipe spinner and updateUI. updateUI enables or dims the
 * back and forward buttons from the WebView history.
 */
package com.fenbevex.newsapps.activity.webview

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import androidx.activity.addCallback
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.activity.base.BaseActivity
import com.fenbevex.newsapps.utils.base.Utils

open class WebViewActivity : BaseActivity() {

    protected var webView: WebView? = null
        private set
    private var mProgressBar: ProgressBar? = null
    /**
     * Holds only the URL extra from the starting intent; later navigation inside the page does not
     * change it.
     */
    var url: String? = null
        private set
    private var mRefresh: View? = null
    private var mBack: View? = null
    private var mForward: View? = null
    protected var mSwipeRefreshLayout: SwipeRefreshLayout? = null
    protected var mWebViewControls: View? = null
    protected var mToolbar: Toolbar? = null
    /**
     * True only from a swipe-triggered reload until the next onPageFinished, which uses it to stop
     * the swipe spinner; the refresh button reloads without setting it.
     */
    private var isRefreshing = false
    protected open fun initWebView(): WebView? = WebView(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.webview_activity_layout)
        title = ""
        mToolbar = toolbar()
        setSupportActionBar(mToolbar)
        // setSupportActionBar must run first; otherwise supportActionBar is null and the !!
        // throws.
        val ab: ActionBar = supportActionBar!!
        ab.setDisplayHomeAsUpEnabled(true)
        ab.setHomeButtonEnabled(true)
        mProgressBar = findViewById<View>(R.id.web_progress_bar) as ProgressBar
        // Matches the 0 to 100 range that WebView reports to onProgressChanged.
        mProgressBar!!.max = 100
        mSwipeRefreshLayout = findViewById<View>(R.id.swipe_refresh_layout) as SwipeRefreshLayout
        mSwipeRefreshLayout!!.setOnRefreshListener {
            webView!!.reload()
            isRefreshing = true
            updateUI()
        }
        // Subclasses can create and configure the web view through these two hooks before it is
        // added to the layout at full size.
        webView = initWebView()
        prepareWebView(webView)
        mSwipeRefreshLayout!!.addView(
            webView,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        // The controls container must be assigned before the three button lookups below, because
        // they search inside it.
        mWebViewControls = webViewControls()
        mBack = backView()
        mBack!!.setOnClickListener(backOnClickListener)
        mForward = forwardView()
        mForward!!.setOnClickListener(forwardOnClickListener)
        mRefresh = refreshView()
        mRefresh!!.setOnClickListener(refreshOnClickListener)
        val intent: Intent? = intent
        if (intent != null) {
            val html: String? = if (intent.hasExtra(HTML)) intent.extras!!.getString(HTML) else null
            val title: String? = if (intent.hasExtra(TITLE)) intent.extras!!.getString(TITLE) else null
            val url: String? = if (intent.hasExtra(URL)) intent.extras!!.getString(URL) else null
            // If both HTML and a URL are passed, the URL load starts second and replaces the HTML
            // page.
            if (html != null) showHtmlString(html)
            if (title != null) setTitle(title)
            if (url != null) {
                this.url = url
                loadUrl(url)
            }
            updateUI()
        }

        // System back first steps back through the page history and closes the screen only when
        // there is no history left.
        onBackPressedDispatcher.addCallback {
            if (webView!!.canGoBack()) {
                webView!!.goBack()
                updateUI()
            } else {
                finish()
            }
        }
    }

    protected fun toolbar(): Toolbar = findViewById<View>(R.id.toolbar) as Toolbar

    private fun webViewControls(): View = findViewById(R.id.web_controls_container)

    private fun refreshView(): View = mWebViewControls!!.findViewById(R.id.refresh)

    private fun backView(): View = mWebViewControls!!.findViewById(R.id.back)

    private fun forwardView(): View = mWebViewControls!!.findViewById(R.id.forward)

    protected open fun prepareWebView(webView: WebView?) {
        webView!!.setWebViewClient(WebViewActivityWebClient())
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        webView!!.onResume()
    }

    fun onBackButtonClicked() = onBackClicked()

    private fun onBackClicked() {
        webView!!.goBack()
        updateUI()
    }

    fun onForwardButtonClicked() = onForwardClicked()

    private fun onForwardClicked() {
        webView!!.goForward()
        updateUI()
    }

    fun onRefreshButtonClicked() = onRefreshClicked()

    private fun onRefreshClicked() {
        webView!!.reload()
        updateUI()
    }

    /**
     * Disabled buttons are drawn at half opacity. This runs after every navigation, progress step
     * and page finish, so the button states follow the history.
     */
    protected fun updateUI() {
        val canForward: Boolean = webView!!.canGoForward()
        val canBack: Boolean = webView!!.canGoBack()
        if (canForward) {
            mForward!!.isEnabled = true
            mForward!!.alpha = 1.0f
        } else {
            mForward!!.isEnabled = false
            mForward!!.alpha = 0.5f
        }
        if (canBack) {
            mBack!!.isEnabled = true
            mBack!!.alpha = 1.0f
        } else {
            mBack!!.isEnabled = false
            mBack!!.alpha = 0.5f
        }
        uiUpdated()
    }

    private fun uiUpdated() {}

    /**
     * Utils.secureUrl is applied to every URL first; if it returns null, the !! throws.
     */
    private fun loadUrl(url: String) = webView!!.loadUrl(Utils.secureUrl(url)!!)

    /**
     * The HTML is loaded as plain UTF-8 text, so no character in it is treated as URL encoding.
     */
    private fun showHtmlString(htmlString: String) =
        webView!!.loadDataWithBaseURL(null, htmlString, "text/html", "UTF-8", null)

    override fun onDestroy() {
        super.onDestroy()
        // Releases the WebView and clears the field; onResume, the clients and the click handlers
        // all dereference it with !!, so none may run after this.
        webView!!.destroy()
        webView = null
    }

    private val backOnClickListener = View.OnClickListener { onBackClicked() }

    private val forwardOnClickListener = View.OnClickListener { onForwardClicked() }

    private val refreshOnClickListener = View.OnClickListener { onRefreshClicked() }

    protected open inner class WebViewActivityChromeClient : WebChromeClient() {

        override fun onReceivedTitle(view: WebView, title: String) {
            super.onReceivedTitle(view, title)
            // The page title becomes the activity title as soon as the page reports one.
            runOnUiThread { setTitle(title) }
        }

        override fun onProgressChanged(view: WebView, newProgress: Int) {
            runOnUiThread {
                mProgressBar!!.progress = newProgress
                // The bar is hidden at 100 percent, and onPageStarted shows it again reset to 0.
                if (newProgress == 100) {
                    mProgressBar!!.visibility = View.GONE
                }
                updateUI()
            }
            super.onProgressChanged(view, newProgress)
        }
    }

    protected open inner class WebViewActivityWebClient : WebViewClient() {

        override fun onPageFinished(view: WebView, url: String) {
            if (isRefreshing) {
                isRefreshing = false
                mSwipeRefreshLayout!!.isRefreshing = false
            }
            super.onPageFinished(view, url)
            runOnUiThread {
                // setTitle is only called when the page title differs from the current one. For
                // example, a page titled "News" leaves an activity already titled "News"
                // untouched.
                val oldTitle: String = title.toString()
                val newTitle: String? = view.title
                if (newTitle != null && newTitle != oldTitle) setTitle(view.title)
                updateUI()
            }
        }

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            runOnUiThread {
                mProgressBar!!.progress = 0
                mProgressBar!!.visibility = View.VISIBLE
            }
        }
    }

    companion object {
        /**
         * These are the intent extra keys read in onCreate; callers pass values under these same
         * constants.
         */
        var URL: String = "url"
        var HTML: String = "html_extra"
        var TITLE: String = "title_extra"
    }
}
