/*
 * Wraps the weather alerts banner as a lazy list item and forwards its closings and alerts taps to
 * the delegate. When the delegate is null, both taps do nothing.
 */
package com.fenbevex.newsapps.view.weather.today

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.fenbevex.newsapps.view.news.WeatherAlerts
import com.fenbevex.newsapps.view.weather.today.delegate.WeatherTodayViewDelegate

private class WeatherAlertsLazyItem(
    private val delegate: WeatherTodayViewDelegate?
) : @Composable LazyItemScope.() -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        WeatherAlerts(
            isWeather = true,
            onViewClosings = { delegate?.onViewClosings() }
        ) { delegate?.onViewWeatherAlerts() }
    }
}
