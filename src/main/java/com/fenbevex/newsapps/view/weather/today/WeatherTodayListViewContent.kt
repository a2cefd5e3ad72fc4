/*
 * Picks what the weather today list shows from the feed and location it was last given. With a
 * loaded feed, getTodayItems builds the items and they go to a grid on tablets or a lazy column on
 * phones, together with the feed, the location and the shared states. Without a feed, an empty
 * lazy list is shown under the empty state view. The internal composable wraps both values in
 * rememberUpdatedState, then builds the private class and invokes it at once. The scroll-to-top,
 * radar-map and app-bar-offset states are passed through unchanged, so the caller and the children
 * share them.
 */
package com.fenbevex.newsapps.view.weather.today

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import com.google.android.material.appbar.AppBarLayout
import com.fenbevex.newsapps.model.news.v3.NewsItem3
import com.fenbevex.newsapps.model.weather.WeatherFeed
import com.fenbevex.newsapps.model.weather.WeatherLocation
import com.fenbevex.newsapps.view.base.EmptyStateView
import com.fenbevex.newsapps.view.base.isTablet
import com.fenbevex.newsapps.view.weather.today.delegate.WeatherTodayViewDelegate

/**
 * Holds the inputs for one composition. Feed and location come in as State so that invoke reads
 * their current values.
 */
private class WeatherTodayListViewContent(
    private val scrollToTopState: MutableState<Boolean>,
    private val radarMapAddedState: MutableState<Boolean>,
    private val adTag: String,
    private val delegate: WeatherTodayViewDelegate?,
    private val appBarOffsetState: MutableState<Pair<AppBarLayout, Int>?>?,
    private val weatherFeedDelegate: State<WeatherFeed?>,
    private val weatherLocationDelegate: State<WeatherLocation?>,
) {

    /**
     * Chooses the branch from the feed alone. The location is read only to hand it on, and in the
     * feed branch it is dereferenced with !!, so a null location there throws.
     */
    @Composable
    operator fun invoke() {
        if (weatherFeedDelegate.value != null) {
            val weatherFeed: WeatherFeed = weatherFeedDelegate.value!!
            val weatherStory: NewsItem3? = weatherFeed.weatherStory
            // Both branches get the same items, feed and location. They differ in layout and in
            // the order of their arguments.
            if (isTablet()) {
                WeatherTodayLazyVerticalGrid(
                    getTodayItems(
                        weatherFeedDelegate.value!!,
                        weatherStory,
                        weatherLocationDelegate.value
                    ),
                    weatherFeedDelegate.value!!,
                    weatherLocationDelegate.value!!,
                    scrollToTopState = scrollToTopState,
                    radarMapAddedState = radarMapAddedState,
                    adTag = adTag,
                    delegate
                )
            } else {
                WeatherTodayLazyColumn(
                    getTodayItems(
                        weatherFeedDelegate.value!!,
                        weatherStory,
                        weatherLocationDelegate.value
                    ),
                    weatherFeedDelegate.value!!,
                    weatherLocationDelegate.value!!,
                    adTag = adTag,
                    scrollToTopState, radarMapAddedState, delegate
                )
            }
        } else {
            // No feed loaded yet: an empty list behind the empty state view
            LazyColumn(
                Modifier.fillMaxSize(),
                content = {}
            )
            // Gets the app bar offset state, so it can react to where the shared app bar has
            // scrolled.
            EmptyStateView(
                appBarOffsetState = appBarOffsetState
            )
        }
    }
}

/**
 * The today list's content for the feed and location as last observed.
 */
@Composable
internal fun weatherTodayListViewContent(
    delegate: WeatherTodayViewDelegate?,
    adTag: String,
    scrollToTopState: MutableState<Boolean>,
    radarMapAddedState: MutableState<Boolean>,
    appBarOffsetState: MutableState<Pair<AppBarLayout, Int>?>?,
    weatherData: WeatherFeed?,
    weatherLocation: WeatherLocation?
) = WeatherTodayListViewContent(
    scrollToTopState, radarMapAddedState, adTag, delegate, appBarOffsetState,
    rememberUpdatedState(weatherData), rememberUpdatedState(weatherLocation)
)()
