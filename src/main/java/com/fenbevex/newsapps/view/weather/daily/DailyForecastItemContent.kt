/*
 * Renders one row of a mixed lazy list by looking up the entry at an index and choosing a
 * composable by its runtime type: a detailed forecast row, an ad slot or a trailing spacer.
 * Entries of any other type emit nothing.
 */
package com.fenbevex.newsapps.view.weather.daily

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.fenbevex.newsapps.model.weather.DailyForecast
import com.fenbevex.newsapps.view.base.AdType
import com.fenbevex.newsapps.view.base.BottomListSpacer
import com.fenbevex.newsapps.view.base.BottomListSpacerType
import com.fenbevex.newsapps.view.base.ComposeAdProvider
import com.fenbevex.newsapps.view.base.isLastItem

private class DailyForecastItemContent(
    private val items: List<Any>,
    private val dailyForecastItems: List<Any>,
    private val adProvider: ComposeAdProvider
) {
    @Composable
    fun LazyItemScope.Content(index: Int) {
        // The index must be within items, or the lookup throws.
        val item = items[index]

        when (item) {
            is DailyForecast -> {
                // The last-row flag is checked against dailyForecastItems, not against the indexed
                // items list.
                DetailedDailyItem(
                    item,
                    dayOfWeek = item.dayOfWeek,
                    date = item.date,
                    iconUrl = item.icon,
                    wx = item.wx,
                    high = item.high,
                    low = item.low,
                    pop = item.pop,
                    windSpeed = item.windSpeed,
                    isLastItem = dailyForecastItems.isLastItem(item)
                )
            }

            is AdType -> {
                // Every ad position passes the same fixed id and category strings.
                adProvider.AdItem(
                    uniqueId = "weather_daily_list",
                    category = "weather/daily"
                )
            }

            is BottomListSpacerType -> {
                BottomListSpacer(item)
            }
        }
    }
}
