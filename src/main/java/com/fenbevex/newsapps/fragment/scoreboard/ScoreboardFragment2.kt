/*
 * Hosts a scoreboard WebView inside Compose, under a top bar with back, forward, home and reload
 * buttons. The start URL comes from the activity-scoped ScoreboardViewModel as LiveData, and that
 * URL is loaded into the view when it arrives. The WebView's progress callbacks copy its canGoBack
 * and canGoForward flags into Compose MutableState, and that state drives whether the arrow
 * buttons are enabled and how they are tinted. The WebView has to be built before setContent runs,
 * because the button click handlers and the AndroidView factory capture it.
 */
package com.fenbevex.newsapps.fragment.scoreboard

import android.graphics.Color
import android.os.Bundle
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.activityViewModels
import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.fragment.base.ComposeFragment
import com.fenbevex.newsapps.fragment.newstabs.ActiveFragment
import com.fenbevex.newsapps.viewmodel.scoreboard.ScoreboardViewModel

class ScoreboardFragment2 : ComposeFragment(), ActiveFragment {

    /**
     * activityViewModels scopes the view model to the host activity, so every fragment of that
     * activity that asks for it shares the same scoreboardUrl.
     */
    private val viewModel: ScoreboardViewModel by activityViewModels()
    /**
     * Holds Compose state that setContent reads, so writing it from WebView callbacks recomposes
     * the top bar.
     */
    private val webViewState = WebViewState()
    /**
     * When true, the next finished page load wipes the back/forward list and resets this flag to
     * false.
     */
    private var clearHistory = false

    companion object {
        fun create(scoreboardUrl: String): ScoreboardFragment {
            return ScoreboardFragment.create(scoreboardUrl)
        }
    }

    /**
     * Assigned in onViewCreated, so touching it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var webView: WebView

    override fun onViewCreated(composeView: ComposeView, savedInstanceState: Bundle?) {
        super.onViewCreated(composeView, savedInstanceState)

        // A fresh WebView is built each time the view is created, so its history starts empty.
        webView = WebView(requireContext())
        webView.setBackgroundColor(Color.WHITE)
        webView.webViewClient = ScoreboardWebViewClient()
        webView.webChromeClient = ScoreboardWebChromeClient()
        webView.settings.javaScriptEnabled = true

        composeView.setContent {
            // observeAsState yields null until the LiveData has a value, and the Home button and
            // the AndroidView update both skip loading while it is null.
            val scoreboardUrl by viewModel.scoreboardUrl.observeAsState()
            val canGoBack by webViewState.canGoBackState
            val canGoForward by webViewState.canGoForwardState
            // The AndroidView's update block runs first after the factory and again when Compose
            // reruns it, loading the current scoreboardUrl each time.
            Scaffold(
                topBar = {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(80.dp)
                            .background(colorResource(R.color.color_primary_alt)),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The same canGoBack value decides both enabled and the tint, so a
                        // disabled arrow is also drawn in the disabled colour.
                        IconButton(onClick = { webView.goBack() }, enabled = canGoBack) {
                            Image(
                                painter = painterResource(R.drawable.ic_arrow_back_white_24dp),
                                contentDescription = null,
                                colorFilter = ColorFilter.tint(
                                    if (canGoBack) colorResource(R.color.color_on_primary_alt)
                                    else colorResource(R.color.color_on_primary_alt_disabled)
                                )
                            )
                        }
                        IconButton(onClick = { webView.goForward() }, enabled = canGoForward) {
                            Image(
                                painter = painterResource(R.drawable.ic_arrow_forward_white_24dp),
                                contentDescription = null,
                                colorFilter = ColorFilter.tint(
                                    if (canGoForward) colorResource(R.color.color_on_primary_alt)
                                    else colorResource(R.color.color_on_primary_alt_disabled)
                                )
                            )
                        }
                        // A weight of 1f takes up the leftover width, which pushes Home and
                        // Refresh to the far end of the row.
                        Spacer(modifier = Modifier.weight(1f))
                        // Go back to the scoreboard start page
                        IconButton(onClick = { scoreboardUrl?.let { webView.loadUrl(it) } }) {
                            Image(
                                imageVector = Icons.Filled.Home,
                                contentDescription = null,
                                colorFilter = ColorFilter.tint(colorResource(R.color.color_on_primary_alt))
                            )
                        }
                        IconButton(onClick = { webView.reload() }) {
                            Image(
                                imageVector = Icons.Filled.Refresh,
                                contentDescription = null,
                                colorFilter = ColorFilter.tint(colorResource(R.color.color_on_primary_alt))
                            )
                        }
                    }
                }
            ) { paddingValues ->
                AndroidView(
                        factory = { webView },
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(paddingValues = paddingValues),
                        update = { webView ->
                            scoreboardUrl?.let { scoreUrl ->
                                webView.loadUrl(scoreUrl)
                            }
                        }
                    )
            }
        }

        // Called after setContent, so the URL it produces reaches the screen through the observer
        // set up above.
        viewModel.fetchScoreboardUrl()
    }



    /**
     * Reads the live WebView flags into the Compose states so that the arrow buttons recompose.
     */
    private fun updateWebviewState() {
        webViewState.canGoBackState.value = webView.canGoBack()
        webViewState.canGoForwardState.value = webView.canGoForward()
    }

    /**
     * Both flags start false, so the arrows stay disabled until the first progress callback.
     */
    class WebViewState(
        val canGoBackState: MutableState<Boolean> = mutableStateOf(false),
        val canGoForwardState: MutableState<Boolean> = mutableStateOf(false)
    )

    override fun scrollToTop() {

    }

    override fun show() {

    }

    override fun hide() {

    }

    inner class ScoreboardWebViewClient : WebViewClient() {

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            // Clearing waits for a finished load, so the list it clears already contains the page
            // that just loaded.
            if (clearHistory) {
                webView.clearHistory()
                // clearHistory alone fires no progress event, so the button state is refreshed by
                // hand here.
                updateWebviewState()
                clearHistory = false
            }
        }

        /**
         * Because false is returned for every request, all navigation stays in this WebView and
         * goBack and goForward can walk it.
         */
        override fun shouldOverrideUrlLoading(
            view: WebView,
            request: WebResourceRequest
        ): Boolean {
            // Let the WebView load every link itself
            return false
        }
    }

    inner class ScoreboardWebChromeClient : WebChromeClient() {

        override fun onProgressChanged(view: WebView, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            // Progress fires several times during each load, so the arrow states follow committed
            // navigations without waiting for onPageFinished.
            updateWebviewState()
        }
    }
}

/**
 * Draws the ic_home drawable with no content description.
 */
internal val ScoreboardHomeIcon: @Composable () -> Unit = {
    Image(painter = painterResource(R.drawable.ic_home), null)
}

/**
 * Draws the ic_refresh_white_24dp drawable with no content description.
 */
internal val ScoreboardRefreshIcon: @Composable () -> Unit = {
    Image(painter = painterResource(R.drawable.ic_refresh_white_24dp), null)
}
