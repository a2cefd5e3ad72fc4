/*
 * Maps each search sort order the user picks to the analytics action reported for it.
 */
package com.fenbevex.newsapps.model.analytics.types

import com.fenbevex.newsapps.model.analytics.manager.Analytics

enum class SearchType(val action: String) {
    SORT_BY_RELEVANCE(Analytics.ACTION_SORT_BY_RELEVANCE),
    SORT_BY_NEWEST(Analytics.ACTION_SORT_BY_NEWEST),
    SORT_BY_OLDEST(Analytics.ACTION_SORT_BY_OLDEST)
}
