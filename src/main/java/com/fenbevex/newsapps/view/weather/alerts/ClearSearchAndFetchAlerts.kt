/*
 * Clears the shared search query to an empty string, then asks the lazily resolved
 * WeatherViewModel to reload the alerts.
 */
package com.fenbevex.newsapps.view.weather.alerts

import androidx.compose.runtime.MutableState
import com.fenbevex.newsapps.viewmodel.weather.WeatherViewModel

internal class ClearSearchAndFetchAlerts(
    private val searchQueryState: MutableState<String>,
    private val viewModelDelegate: Lazy<WeatherViewModel>,
) : () -> Unit {

    override fun invoke() {
        searchQueryState.value = ""
        viewModelDelegate.value.fetchAlerts()
    }
}
