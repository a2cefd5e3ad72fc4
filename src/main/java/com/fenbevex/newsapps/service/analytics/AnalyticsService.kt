/*
 * Contract for sending analytics events and screen views.
 */
package com.fenbevex.newsapps.service.analytics

import com.google.android.gms.analytics.HitBuilders

interface AnalyticsService {

    fun logEvent(eventBuilder: HitBuilders.EventBuilder)
    fun logScreen(screenName: String)

}
