/*
 * Refresh callback that resolves the view model from its Lazy only when invoked, then calls
 * refreshData(true).
 */
package com.fenbevex.newsapps.view.weather.hourly

import com.fenbevex.newsapps.viewmodel.weather.WeatherViewModel

internal class WeatherHourlyRefreshAction(private val viewModel: Lazy<WeatherViewModel>) : () -> Unit {
    override fun invoke() {
        viewModel.value.refreshData(true)
    }
}
