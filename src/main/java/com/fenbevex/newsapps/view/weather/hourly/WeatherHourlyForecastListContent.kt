/*
 * Chooses between the hourly forecast list and an empty state, based on the current weather feed.
 * A present feed has its hourly forecasts mixed with section titles, and with ads when showAds is
 * set. The mixed list goes to the lazy column together with adTag and the scroll-to-top flag.
 */
package com.fenbevex.newsapps.view.weather.hourly

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.google.android.material.appbar.AppBarLayout
import com.fenbevex.newsapps.model.weather.WeatherFeed
import com.fenbevex.newsapps.view.base.EmptyStateView

internal class WeatherHourlyForecastListContent(
    private val showAds: Boolean,
    private val adTag: String,
    private val scrollToTopState: MutableState<Boolean>,
    private val appBarOffsetState: MutableState<Pair<AppBarLayout, Int>?>?,
    private val weatherFeed: State<WeatherFeed?>,
) {
    @Composable
    fun invoke() {
        // Reading the state value here ties this composable to later feed changes.
        weatherFeed.value?.also { feed ->
            val items = forecastWithSectionTitlesAndAds(feed.hourlyForecast, showAds)
            HourlyForecastLazyColumn(items, adTag, scrollToTopState)
        } ?: run {
            // A null feed shows the empty state, passing along appBarOffsetState, which may itself
            // be null.
            EmptyStateView(appBarOffsetState = appBarOffsetState)
        }
    }
}
