/*
 * Creates a WebView as the fragment's whole view, turns on JavaScript and loads the URL that
 * create stored in the fragment arguments.
 */
package com.fenbevex.newsapps.fragment.scoreboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import com.fenbevex.newsapps.fragment.base.BaseFragment

private const val ARG_SCOREBOARD_URL = "scoreboard_url"

/**
 * Shows the scoreboard page given to create in a WebView that keeps its links inside it.
 */
class ScoreboardFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        WebView(inflater.context).apply {
            webViewClient = WebViewClient()
            settings.javaScriptEnabled = true
            // getString gives null when the key is absent, and then nothing is loaded;
            // requireArguments throws if no arguments bundle was set at all.
            requireArguments().getString(ARG_SCOREBOARD_URL)?.let { loadUrl(it) }
        }

    companion object {
        fun create(scoreboardUrl: String) = ScoreboardFragment().apply {
            // The URL goes in the arguments bundle because the platform restores it when it
            // recreates the fragment, which a constructor parameter would not survive.
            arguments = Bundle().apply { putString(ARG_SCOREBOARD_URL, scoreboardUrl) }
        }
    }
}
