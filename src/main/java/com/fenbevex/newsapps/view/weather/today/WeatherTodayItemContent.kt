package com.fenbevex.newsapps.view.weather.today

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.fenbevex.newsapps.model.weather.WeatherFeed
import com.fenbevex.newsapps.model.weather.WeatherLocation
import com.fenbevex.newsapps.view.base.AdType
import com.fenbevex.newsapps.view.base.BottomListSpacer
import com.fenbevex.newsapps.view.base.BottomListSpacerType
import com.fenbevex.newsapps.view.base.ComposeAdProvider
import com.fenbevex.newsapps.view.weather.today.delegate.WeatherTodayViewDelegate

/**
 * Maps each list entry to its composable by runtime type, so items must be one of the handled
 * marker types.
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
            weatherFeed = weatherFeed,
        ) { delegate?.onViewHourlyForecast() }

        is ForecastType -> weatherFeed.weatherStory?.let {
            WeatherTodayForecastView(
                story = it,
            ) { delegate?.onViewForecast() }
        }

        is RadarType -> WeatherTodayRadarView(
            radarMapAddedState = radarMapAddedState,
            weatherLocation = weatherLocation
        ) { delegate?.onViewInteractiveRadar() }

        is DailyType -> WeatherTodayDailyForecast(
            dailyForecasts = weatherFeed.dailyForecast,
            onViewDailyForecast = { delegate?.onViewDailyForecast() }
        )

        is CurrentDetailsType -> WeatherTodayCurrentDetailsView(
            weatherFeed = weatherFeed,
            onViewAllCurrentDetails = { delegate?.onViewAllCurrentDetails() }
        )

        is AdType -> adProvider.AdItem(
            uniqueId = "weather_today_list",
            category = "weather/today",
            gradientBackground = true,
        )

        is BottomListSpacerType -> BottomListSpacer(BottomListSpacerType(0))
    }
}
