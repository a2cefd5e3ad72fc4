/*
 * Passes each search query to the lazily resolved WeatherViewModel's filterAlerts, which filters
 * the alerts.
 */
package com.fenbevex.newsapps.view.weather.alerts

import com.fenbevex.newsapps.viewmodel.weather.WeatherViewModel

internal class FilterAlertsByQuery(
    private val viewModelDelegate: Lazy<WeatherViewModel>,
) : (String) -> Unit {

    override fun invoke(query: String) {
        viewModelDelegate.value.filterAlerts(query)
    }
}
