/*
 * Wraps one NewsItem3; as a plain class, instances compare by identity.
 */
package com.fenbevex.newsapps.view.news

import com.fenbevex.newsapps.model.news.v3.NewsItem3

class LargeNewsItem3(
    val newsItem: NewsItem3,
)
