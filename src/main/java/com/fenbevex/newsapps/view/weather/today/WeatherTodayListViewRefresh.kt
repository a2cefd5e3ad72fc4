/*
 * Refresh callback that takes the lazily created WeatherViewModel through getWeatherViewModel on
 * each call and asks it to refresh with true.
 */
package com.fenbevex.newsapps.view.weather.today

import com.fenbevex.newsapps.viewmodel.weather.WeatherViewModel

internal class WeatherTodayListViewRefresh(private val viewModelDelegate: Lazy<WeatherViewModel>) :
    Function0<Unit> {
    override fun invoke() {
        getWeatherViewModel(viewModelDelegate).refreshData(true)
    }
}

internal fun getWeatherViewModel(viewModelDelegate: Lazy<WeatherViewModel>): WeatherViewModel =
    viewModelDelegate.value
