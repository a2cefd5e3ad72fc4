package com.fenbevex.newsapps.model.analytics.holder

import com.fenbevex.newsapps.model.news.NewsItem

/**
 * Model of Analytic.WATCH_TIME: milliseconds watched and the content's duration.
 */
class WatchTimeHolder(
    val category: String,
    val newsItem: NewsItem,
    val watchTime: Long,
    val contentDuration: Long
)
