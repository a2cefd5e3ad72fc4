/*
 * Data class, so two carousels with equal news lists compare equal.
 */
package com.fenbevex.newsapps.view.news

import com.fenbevex.newsapps.model.news.NewsItem

data class LiveVideoCarousel(
    val newsItems: List<NewsItem>,
)
