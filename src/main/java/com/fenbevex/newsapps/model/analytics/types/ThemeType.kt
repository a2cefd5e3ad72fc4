/*
 * Maps each theme choice to the analytics action reported for it.
 */
package com.fenbevex.newsapps.model.analytics.types

import com.fenbevex.newsapps.model.analytics.manager.Analytics

enum class ThemeType(val action: String) {
    SYSTEM_SETTING(Analytics.ACTION_SYSTEM_SETTING),
    DARK(Analytics.ACTION_DARK),
    LIGHT(Analytics.ACTION_LIGHT)
}
