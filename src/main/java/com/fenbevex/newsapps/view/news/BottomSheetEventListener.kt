/*
 * Listener whose bookmark callback does nothing unless an implementer overrides it.
 */
package com.fenbevex.newsapps.view.news

import com.fenbevex.newsapps.model.news.v3.NewsItem3

interface BottomSheetEventListener {
    fun onBookmark(
        newsItem: NewsItem3,
        bookmarked: Boolean,
    ) = Unit
}
