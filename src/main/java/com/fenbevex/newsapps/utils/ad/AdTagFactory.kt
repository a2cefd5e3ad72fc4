/*
 * Picks one of three ad tag strings from the runtime simple class name of a fragment or activity.
 * Six named weather fragments get the weather tag, the search results fragment gets the search
 * tag, and every other fragment and every activity gets the home tag.
 */
package com.fenbevex.newsapps.utils.ad

import android.app.Activity
import androidx.fragment.app.Fragment

object AdTagFactory {
    fun fragmentAdTag(fragment: Fragment): String {
        // Matching is by exact simple class name, so renaming any listed fragment class silently
        // moves it to the home tag.
        val className = fragment.javaClass.simpleName
        val adTag: String =
            if (className == "WeatherTodayFragment" ||
                className == "WeatherDailyFragment" ||
                className == "WeatherHourlyFragment" ||
                className == "WeatherCurrentFragment" ||
                className == "WeatherClosingsDelaysFragment" ||
                className == "WeatherAlertsFragment"
            ) {
                AD_TAG_WEATHER
            } else {
                if (className == "SearchResultsFragment") AD_TAG_SEARCH else AD_TAG_HOME
            }
        return adTag
    }

    fun activityAdTag(activity: Activity): String {
        val className = activity.javaClass.simpleName
        val adTag: String

        // Every activity gets the home tag, whatever its class name.
        adTag = AD_TAG_HOME
        return adTag
    }
}
