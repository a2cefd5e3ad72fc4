/*
 * Pairs each preference change with an analytics action and label.
 */
package com.fenbevex.newsapps.model.analytics.types

import com.fenbevex.newsapps.model.analytics.manager.Analytics

enum class PreferenceType(val action: String, val label: String) {
    TOP_NEWS(Analytics.ACTION_TOP_NEWS, Analytics.LABEL_NONE),
    MOST_RECENT(Analytics.ACTION_MOST_RECENT, Analytics.LABEL_NONE),
    /**
     * Both ad tracking entries share one action, so only the label tells a yes from a no.
     */
    AD_TRACKING_YES(Analytics.ACTION_AD_TRACKING, Analytics.LABEL_AD_TRACKING_YES),
    AD_TRACKING_NO(Analytics.ACTION_AD_TRACKING, Analytics.LABEL_AD_TRACKING_NO)
}
