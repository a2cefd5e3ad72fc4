/*
 * Pairs each tracked navigation tap with the analytics action and label it is reported with.
 */
package com.fenbevex.newsapps.model.analytics.types

import com.fenbevex.newsapps.model.analytics.manager.Analytics

enum class NavigationType(val action: String, val label: String) {
    WATCH_NOW_CAROUSEL(Analytics.ACTION_TAP, Analytics.LABEL_NAV_WATCH_NOW),
    TOP_NEWS_TAB(Analytics.ACTION_TAP, Analytics.LABEL_TOP_NEWS),
    MOST_RECENT_TAB(Analytics.ACTION_TAP, Analytics.LABEL_MOST_RECENT),
    LOCAL_TAB(Analytics.ACTION_TAP, Analytics.LABEL_LOCAL),
    NATIONAL_TAB(Analytics.ACTION_TAP, Analytics.LABEL_NATIONAL),
    SPORTS_TAB(Analytics.ACTION_TAP, Analytics.LABEL_SPORTS),
    SHARE_ARTICLE(Analytics.ACTION_TAP, Analytics.LABEL_SHARE_ARTICLE),
    SIGN_IN_TO_BOOKMARK(Analytics.ACTION_TAP, Analytics.LABEL_SIGN_IN_BOOKMARKS),
    /**
     * This entry alone uses its own action instead of ACTION_TAP, paired with the generic section
     * label.
     */
    PROMO_CAROUSEL(Analytics.ACTION_PROMO_CAROUSEL, Analytics.LABEL_SECTION)
}
