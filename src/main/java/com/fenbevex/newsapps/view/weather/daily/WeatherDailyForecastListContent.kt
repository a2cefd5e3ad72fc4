/*
 * Shows the daily forecast list when the weather feed state holds a value, and an empty-state view
 * when it is null. In the list case, the feed's daily forecast and showAds go through
 * dailyForecastWithAds, and the result goes to DailyForecastLazyColumn.
 */
package com.fenbevex.newsapps.view.weather.daily

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.google.android.material.appbar.AppBarLayout
import com.fenbevex.newsapps.model.weather.WeatherFeed
import com.fenbevex.newsapps.view.base.EmptyStateView

import kotlin.Pair

private class WeatherDailyForecastListContent(
    private val showAds: Boolean,
    private val adTag: String,
    private val scrollToTopState: MutableState<Boolean>,
    private val appBarOffsetState: MutableState<Pair<AppBarLayout, Int>?>,
    private val weatherFeed: State<WeatherFeed?>
) {
    @Composable
    fun Content() {
        // Reading the state's value here means a new feed recomposes this content.
        val feed = weatherFeed.value

        if (feed != null) {
            val listItems = dailyForecastWithAds(feed.dailyForecast, showAds)

            DailyForecastLazyColumn(
                dailyForecastItems = listItems,
                adTag = adTag,
                scrollToTopState = scrollToTopState
            )
        } else {
            EmptyStateView(appBarOffsetState = appBarOffsetState)
        }
    }
}
