/*
 * On each call, invokes refreshData(true) on the view model, which Lazy creates on first use.
 */
package com.fenbevex.newsapps.view.weather.daily

import com.fenbevex.newsapps.viewmodel.weather.WeatherViewModel

private class WeatherDailyForecastRefresh(
    private val viewModel: Lazy<WeatherViewModel>
) : () -> Unit {
    override fun invoke() {
        viewModel.value.refreshData(true)
    }
}
