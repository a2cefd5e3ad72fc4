/*
 * Fills a LazyColumn with one row per entry of a mixed list, choosing the composable by the
 * entry's runtime type: a search bar, an ad slot or a weather alert. The search bar reads and
 * writes the shared query state and sends each edit to the view model's filterAlerts. The view
 * model is resolved only when first needed.
 */
package com.fenbevex.newsapps.view.weather.alerts

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.view.base.AdType
import com.fenbevex.newsapps.view.base.ComposeAdProvider
import com.fenbevex.newsapps.view.weather.SearchBarType
import com.fenbevex.newsapps.view.weather.WeatherSearchBarView
import com.fenbevex.newsapps.viewmodel.weather.WeatherViewModel

internal class WeatherAlertsLazyColumnContent(
    private val items: List<Any>,
    private val sideMargin: Dp,
    private val searchQueryState: MutableState<String>,
    private val dirty: Int,
    private val adProvider: ComposeAdProvider,
    private val viewModelDelegate: Lazy<WeatherViewModel>,
) : (LazyListScope) -> Unit {

    /**
     * No key is passed, so rows are identified by their position in the list. An entry whose type
     * matches no branch still takes a slot but draws nothing.
     */
    override fun invoke(lazyColumn: LazyListScope) {
        lazyColumn.itemsIndexed(
            items = items,
            itemContent = { _, item ->
                when (item) {
                    is SearchBarType -> {
                        WeatherSearchBarView(
                            promptText = stringResource(R.string.weather_alerts_prompt_text),
                            hintText = stringResource(R.string.weather_alerts_hint_text),
                            sideMargin = sideMargin,
                            queryState = searchQueryState,
                            onSearchQueryChanged = { query ->
                                viewModelDelegate.value.filterAlerts(query)
                            },
                        )
                    }

                    is AdType -> {
                        // Every ad row passes the same id and category, so each ad entry in the
                        // list makes an identical request to the provider.
                        adProvider.AdItem(
                            uniqueId = "weather_alerts_list",
                            category = "weather/alerts",
                        )
                    }

                    is WeatherAlertType -> {
                        // The divider is dropped for the alert that equals the list's last
                        // element. For example, in [search bar, ad, alert A, alert B], only B has
                        // no divider.
                        WeatherAlertView(
                            weatherAlert = item.weatherAlert,
                            subscribableArea = item.weatherAlert.subscribableArea.title,
                            areaName = item.weatherAlert.data.areaName,
                            alertTitle = item.weatherAlert.title,
                            issued = item.weatherAlert.issued,
                            expires = item.weatherAlert.expires,
                            sideMargin = sideMargin,
                            displayDivider = item != items.last(),
                        )
                    }
                }
            },
        )
    }
}
