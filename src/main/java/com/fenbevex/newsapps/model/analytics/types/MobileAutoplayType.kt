/*
 * Maps each mobile video autoplay choice to the analytics action reported when it is picked.
 */
package com.fenbevex.newsapps.model.analytics.types

import com.fenbevex.newsapps.model.analytics.manager.Analytics

enum class MobileAutoplayType(val action: String) {
    ALWAYS(Analytics.ACTION_AUTOPLAY_TYPE_ON),
    WIFI(Analytics.ACTION_AUTOPLAY_TYPE_WIFI),
    OFF(Analytics.ACTION_AUTOPLAY_TYPE_OFF)
}
