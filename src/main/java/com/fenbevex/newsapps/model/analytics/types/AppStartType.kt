/*
 * Maps each way the app was opened to the analytics label sent with it.
 */
package com.fenbevex.newsapps.model.analytics.types

import com.fenbevex.newsapps.model.analytics.manager.Analytics

enum class AppStartType(val label: String) {
    LAUNCH(Analytics.LABEL_OPENED_FROM_LAUNCH),
    BACKGROUND(Analytics.LABEL_OPENED_FROM_BACKGROUND),
    PUSH(Analytics.LABEL_OPENED_FROM_PUSH)
}
