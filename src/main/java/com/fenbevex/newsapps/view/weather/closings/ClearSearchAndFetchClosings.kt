/*
 * Callback that empties the shared search query, then reloads closings through the view model.
 */
package com.fenbevex.newsapps.view.weather.closings

import androidx.compose.runtime.MutableState
import com.fenbevex.newsapps.viewmodel.weather.WeatherViewModel

/**
 * Clears search text and refetches closings.
 */
internal class ClearSearchAndFetchClosings(
    private val searchQueryState: MutableState<String>,
    private val viewModelDelegate: Lazy<WeatherViewModel>
) : () -> Unit {
    override fun invoke(): Unit {
        searchQueryState.value = ""
        // The view model is resolved from the Lazy only when this runs.
        viewModelDelegate.value.fetchClosings()
    }
}
