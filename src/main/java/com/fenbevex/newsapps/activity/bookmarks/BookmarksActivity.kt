/*
 * Feed viewer for bookmarks that checks login on every resume before fetching.
 */
package com.fenbevex.newsapps.activity.bookmarks

import com.fenbevex.newsapps.activity.feedviewer.FeedViewerActivity
import com.fenbevex.newsapps.utils.ad.AdTagFactory

class BookmarksActivity: FeedViewerActivity() {
    override fun onResume() {
        super.onResume()
        // The first logged-out resume opens the login prompt. Returning still logged out closes
        // the screen. Otherwise bookmarks are fetched.
        if (!pendingLogin && !loggedIn()) {
            openLoginPromptActivity()
            pendingLogin = true
        } else if (pendingLogin && !loggedIn()) {
            finish()
        } else viewModel.getBookmarks()
    }
    override fun adTag(): String = AdTagFactory.activityAdTag(this)

    override fun title(): String {
        return "Bookmarks"
    }
}
