/*
 * Fills the closings screen's lazy list with one item per entry in rows, choosing what to draw
 * from each entry's runtime type. A search-bar marker draws the search field, bound to the shared
 * query state and a filter callback. An ad marker draws an ad slot, and a closing entry draws an
 * organization row in a phone or tablet layout. Entries of any other type draw nothing.
 */
package com.fenbevex.newsapps.view.weather.closings

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp

import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.view.base.AdType
import com.fenbevex.newsapps.view.base.ComposeAdProvider
import com.fenbevex.newsapps.view.base.isTablet
import com.fenbevex.newsapps.view.weather.SearchBarType
import com.fenbevex.newsapps.view.weather.WeatherSearchBarView
import com.fenbevex.newsapps.viewmodel.weather.WeatherViewModel

/**
 * Adds the closings list rows inside `LazyListScope`.
 */
internal class WeatherClosingsListContent(
    private val rows: List<Any>,
    private val sideMargin: Dp,
    private val searchQueryState: MutableState<String>,
    private val adProvider: ComposeAdProvider,
    private val viewModelDelegate: Lazy<WeatherViewModel>
) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        // A null key leaves each item identified by its position in rows.
        lazyColumn.items(
            rows.size,
            null,
            { index ->
                rows[index]
                // The content-type lambda yields null for every index, so all items share one
                // content type.
                null
            },
            { index ->
                when (val type = rows[index]) {
                    is SearchBarType -> {
                        WeatherSearchBarView(
                            stringResource(R.string.weather_closings_prompt_text),
                            stringResource(R.string.weather_closings_hint_text),
                            sideMargin,
                            searchQueryState,
                            FilterClosingsQuery(viewModelDelegate)
                        )
                    }

                    is AdType -> {
                        // The id and category are fixed, so every ad row in this list passes the
                        // same values.
                        adProvider.AdItem(uniqueId = "weather_delays_closings_list", category = "weather/closings")
                    }

                    is ClosingType -> {
                        // Uses equality with the last entry: for rows [search, ad, c1, c2], c1
                        // gets true and c2 false.
                        val isNotLastItem: Boolean = type != rows.last()
                        // Both layouts take the same four arguments.
                        if (!isTablet()) {
                            WeatherOrganizationClosing(
                                type.closing.organization.name,
                                type.closing.status.title,
                                sideMargin,
                                isNotLastItem
                            )
                        } else {
                            WeatherOrganizationClosingTablet(
                                type.closing.organization.name,
                                type.closing.status.title,
                                sideMargin,
                                isNotLastItem
                            )
                        }
                    }
                }
            }
        )
    }
}
