/*
 * Query-change callback given to the search bar; each query it receives goes to the lazily
 * resolved view model's closings filter.
 */
package com.fenbevex.newsapps.view.weather.closings

import com.fenbevex.newsapps.viewmodel.weather.WeatherViewModel

/**
 * Filters closings by the given query.
 */
internal class FilterClosingsQuery(
    private val viewModelDelegate: Lazy<WeatherViewModel>
) : (String) -> Unit {
    override fun invoke(query: String) {
        viewModelDelegate.value.filterClosings(query)
    }
}
