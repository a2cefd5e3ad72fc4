/*
 * Renders one row of the hourly forecast list, choosing the composable by the runtime type of the
 * item at the given index. Strings become section labels, forecasts become hourly rows, ad markers
 * become an ad slot, and spacer types become the bottom spacer. The last-row flag comes from the
 * forecast-only list, not from the mixed one.
 */
package com.fenbevex.newsapps.view.weather.hourly

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp

import com.fenbevex.newsapps.model.weather.HourlyForecast
import com.fenbevex.newsapps.view.base.AdType
import com.fenbevex.newsapps.view.base.BottomListSpacer
import com.fenbevex.newsapps.view.base.BottomListSpacerType
import com.fenbevex.newsapps.view.base.ComposeAdProvider
import com.fenbevex.newsapps.view.base.isLastItem

/**
 * items is the mixed list that index points into; hourlyForecastItems is only consulted to flag
 * the final forecast row.
 */
internal class HourlyForecastItemContent(
    private val items: List<Any>,
    private val sideMargin: Dp,
    private val hourlyForecastItems: List<Any>,
    private val adProvider: ComposeAdProvider,
) {
    @Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        // An item of any other type matches no branch and emits nothing, while an index outside
        // items throws.
        when (val item = items[index]) {
            is String ->
                HourlyForecastLabel(title = item, sideMargin = sideMargin)
            is HourlyForecast ->
                HorizontalWeatherHourlyItem(
                    hourlyForecast = item,
                    sideMargin = sideMargin,
                    isLastItem = hourlyForecastItems.isLastItem(item),
                )
            is AdType ->
                adProvider.AdItem(
                    uniqueId = "weather_hourly_list",
                    category = "weather/hourly",
                )
            is BottomListSpacerType ->
                BottomListSpacer(item)
        }
    }
}
