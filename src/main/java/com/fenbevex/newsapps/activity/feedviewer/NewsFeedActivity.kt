/*
 * Shows a single feed whose URL and title come from intent extras.
 */
package com.fenbevex.newsapps.activity.feedviewer

import com.fenbevex.newsapps.utils.ad.AdTagFactory

class NewsFeedActivity: FeedViewerActivity() {
    private var title = ""
    private var onceLoad = true

    override fun onResume() {
        super.onResume()
        title = intent.getStringExtra(Args.TITLE) ?: ""
        // onceLoad limits fetching to the first resume. The URL extra must be present, or the !!
        // throws.
        if (onceLoad) {
            viewModel.getFeed(intent.getStringExtra(Args.URL)!!)
            onceLoad = false
        }
    }

    override fun title(): String = title

    override fun adTag(): String = AdTagFactory.activityAdTag(this)
}
