/*
 * Maps each entry of the today screen's item list to its section composable, once for the phone
 * lazy column and once for the tablet grid. Both paths read the entry at the given index, pick a
 * branch by its runtime type, and pass the shared weather feed, location and radar state into that
 * section. Each section's tap is routed to a matching delegate call. The phone path goes through a
 * factory lambda, while the grid path dispatches inline and gives the ad a fixed height instead of
 * a gradient background.
 */
package com.fenbevex.newsapps.view.weather.today

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.fenbevex.newsapps.model.weather.WeatherFeed
import com.fenbevex.newsapps.model.weather.WeatherLocation
import com.fenbevex.newsapps.view.base.AdType
import com.fenbevex.newsapps.view.base.BottomListSpacer
import com.fenbevex.newsapps.view.base.BottomListSpacerType
import com.fenbevex.newsapps.view.base.ComposeAdProvider
import com.fenbevex.newsapps.view.weather.today.delegate.WeatherTodayViewDelegate

/**
 * Captures every input and returns a lambda that, given an index, looks up that entry and draws
 * its section. An index outside the list throws, and an entry whose type matches no branch draws
 * nothing. Because each click goes through delegate?., a null delegate leaves the sections visible
 * but inert.
 */
@Composable
private fun WeatherTodayItemContentFactory(
    items: List<Any>,
    weatherFeed: WeatherFeed,
    radarMapAddedState: MutableState<Boolean>,
    weatherLocation: WeatherLocation,
    adProvider: ComposeAdProvider,
    delegate: WeatherTodayViewDelegate?
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val item = items[index]
    when (item) {
        is CurrentConditionsType -> WeatherCurrentConditions(
            data = weatherFeed,
        ) { delegate?.onViewHourlyForecast() }

        is ForecastType -> weatherFeed.weatherStory?.let {
            // Reached only when the feed has a weather story; otherwise let yields null and the
            // row stays empty.
            WeatherTodayForecastView(
                data = it,
            ) { delegate?.onViewForecast() }
        }

        is RadarType -> WeatherTodayRadarView(
            mapAddedState = radarMapAddedState,
            data = weatherLocation
        ) { delegate?.onViewInteractiveRadar() }

        is DailyType -> WeatherTodayDailyForecast(
            dailyForecasts = weatherFeed.dailyForecast,
            onViewDailyForecast = { delegate?.onViewDailyForecast() }
        )

        is CurrentDetailsType -> WeatherTodayCurrentDetailsView(
            data = weatherFeed,
            viewDetailsOnClick = { delegate?.onViewAllCurrentDetails() }
        )

        is AdType -> adProvider.AdItem(
            uniqueId = "weather_today_list",
            category = "weather/today",
            gradientBackground = true,
        )

        is BottomListSpacerType -> BottomListSpacer(item)
    }
}

/**
 * Row index of the phone list.
 */
@Composable
internal fun LazyItemScope.weatherTodayLazyColumnItem(
    list: List<Any>,
    index: Int,
    weatherData: WeatherFeed,
    radarMapAddedState: MutableState<Boolean>,
    weatherLocation: WeatherLocation,
    composeAdProvider: ComposeAdProvider,
    delegate: WeatherTodayViewDelegate?
) = WeatherTodayItemContentFactory(list, weatherData, radarMapAddedState, weatherLocation, composeAdProvider, delegate)(this, index)

/**
 * Cell index of the tablet grid; each section has its own replaceable group, and the ad cell is
 * 460dp high.
 */
@Composable
internal fun weatherTodayGridItem(
    list: List<Any>,
    index: Int,
    weatherData: WeatherFeed,
    radarMapAddedState: MutableState<Boolean>,
    weatherLocation: WeatherLocation,
    composeAdProvider: ComposeAdProvider,
    delegate: WeatherTodayViewDelegate?
) {
    // The bound item is smart-cast in each branch, which lets the spacer branch hand it straight
    // to BottomListSpacer.
    when (val item = list[index]) {
        is CurrentConditionsType -> WeatherCurrentConditions(data = weatherData) {
            delegate?.onViewHourlyForecast()
        }
        // The forecast section draws nothing when weatherStory is null.
        is ForecastType -> weatherData.weatherStory?.let {
            WeatherTodayForecastView(data = it) { delegate?.onViewForecast() }
        }
        is DailyType -> WeatherTodayDailyForecast(
            dailyForecasts = weatherData.dailyForecast,
            onViewDailyForecast = { delegate?.onViewDailyForecast() }
        )
        is CurrentDetailsType -> WeatherTodayCurrentDetailsView(data = weatherData) {
            delegate?.onViewAllCurrentDetails()
        }
        is RadarType -> WeatherTodayRadarView(radarMapAddedState, weatherLocation) {
            // The arguments are positional here: the radar state comes first, then the location,
            // matching the named order in the phone path.
            delegate?.onViewInteractiveRadar()
        }
        is AdType -> composeAdProvider.AdItem(
            modifier = Modifier.height(460.dp),
            uniqueId = "weather_today_list",
            category = "weather/today",
        )
        is BottomListSpacerType -> BottomListSpacer(item)
    }
}
