/*
 * Sends each event and screen view to two Google Analytics trackers, a primary one and a rollup
 * one, and logs it locally. The constructor registers with RemoteConfigurationManager. Each remote
 * configuration replaces the tracker IDs, then rebuilds both trackers and the FirebaseAnalytics
 * instance. Until the first configuration arrives, hits go to the trackers passed to the
 * constructor. The trackers are shared mutable fields that logEvent and logScreen read on every
 * call.
 */
package com.fenbevex.newsapps.service.analytics

import android.content.Context
import android.util.Log
import com.google.android.gms.analytics.GoogleAnalytics
import com.google.android.gms.analytics.HitBuilders
import com.google.android.gms.analytics.Tracker
import com.google.firebase.analytics.FirebaseAnalytics
import com.fenbevex.newsapps.model.configuration.v3.NewsConfiguration
import com.fenbevex.newsapps.utils.configuration.remote.RemoteConfigurationManager

class NewsAnalyticsService(
    val context: Context,
    remoteConfigurationManager: RemoteConfigurationManager,
    var id: String,
    private var rollupId: String?,
    private var tracker: Tracker,
    private var rollupTracker: Tracker,
    private var firebaseAnalytics: FirebaseAnalytics
) : AnalyticsService, RemoteConfigurationManager.Listener {

    init {
        remoteConfigurationManager.addListener(this)
    }

    private fun setupTrackers() {
        // A null rollup ID falls back to PREFERRED_ROLLUP_ID. This includes an empty one, which
        // onRemoteConfiguration turns into null.
        val realRollupId: String = rollupId ?: PREFERRED_ROLLUP_ID

        val analytics = GoogleAnalytics.getInstance(context)
        tracker = analytics.newTracker(id)
        rollupTracker = analytics.newTracker(realRollupId)

        Log.i(LOG_TAG_ANALYTICS_SERVICE, String.format(GOOGLE_ID_LOG_FORMAT, id))
        Log.i(LOG_TAG_ANALYTICS_SERVICE, String.format(PREFERRED_ROLLUP_ID_LOG_FORMAT, realRollupId))

        firebaseAnalytics = FirebaseAnalytics.getInstance(context)
    }

    /**
     * Joins the entries as key:value pairs separated by the element delimiter, for the debug log
     * only.
     */
    private fun mapToString(eventMap: Map<String, String>): String {
        val sb = StringBuilder()

        for (key in eventMap.keys) {
            val value = eventMap[key]
            sb.append(key).append(MAP_KEY_VALUE_DELIMITER).append(value).append(MAP_ELEMENT_DELIMITER)
        }

        sb.delete(sb.length - 2, sb.length - 1)

        return sb.toString()
    }

    override fun logEvent(eventBuilder: HitBuilders.EventBuilder) {
        // The same built map goes to both trackers, so each event is recorded once per property.
        val eventMap = eventBuilder.build()

        tracker.send(eventMap)
        rollupTracker.send(eventMap)

        Log.d(LOG_TAG_ANALYTICS_EVENT, mapToString(eventMap))
    }

    override fun logScreen(screenName: String) {
        logScreenNameWithTracker(screenName, tracker)
        logScreenNameWithTracker(screenName, rollupTracker)
        Log.d(LOG_TAG_ANALYTICS_SCREEN, screenName)
    }

    /**
     * The screen name is set on the tracker before sending, so it also stays on later hits from
     * that tracker.
     */
    private fun logScreenNameWithTracker(screenName: String, tracker: Tracker) {
        tracker.setScreenName(screenName)
        tracker.send(HitBuilders.ScreenViewBuilder().build())
    }

    override fun onRemoteConfiguration(remoteConfiguration: NewsConfiguration) {
        id = remoteConfiguration.adInfo.googleId
        rollupId = remoteConfiguration.adInfo.rollupId

        // An empty rollup ID is turned into null so that setupTrackers uses the fallback ID.
        if (rollupId!!.isEmpty()) rollupId = null

        setupTrackers()
    }

}

private const val PREFERRED_ROLLUP_ID = "UA-XXXXXXXX-X"

private const val LOG_TAG_ANALYTICS_EVENT = "News Analytics Event"
private const val LOG_TAG_ANALYTICS_SERVICE = "Analytics Service"
private const val LOG_TAG_ANALYTICS_SCREEN = "News Analytics Screen"
private const val GOOGLE_ID_LOG_FORMAT = "Google ID set to %s"
private const val PREFERRED_ROLLUP_ID_LOG_FORMAT = "Preferred rollup ID set to %s"
private const val MAP_KEY_VALUE_DELIMITER = ":"
private const val MAP_ELEMENT_DELIMITER = ", "
