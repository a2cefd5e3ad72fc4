/*
 * Maps each place an article was opened from, including pager swipes and pushes, to its analytics
 * label.
 */
package com.fenbevex.newsapps.model.analytics.types

import com.fenbevex.newsapps.model.analytics.manager.Analytics

enum class ArticleOpenType(val label: String) {
    NEWSFEED(Analytics.LABEL_OPENED_FROM_NEWSFEED),
    PAGER_SWIPE(Analytics.LABEL_OPENED_FROM_SWIPE),
    PUSH(Analytics.LABEL_OPENED_FROM_PUSH),
    HOMEPAGE(Analytics.LABEL_OPENED_FROM_HOMEPAGE)
}
