package com.fenbevex.newsapps.view.weather.daily

import androidx.compose.foundation.lazy.LazyListState

/**
 * Scrolls the lazy list to the top.
 */
private class DailyForecastScrollToTop(private val listState: LazyListState) {
    suspend fun scrollToTop() {
        // Index 0 with offset 0 puts the first item flush at the top.
        listState.scrollToItem(0, 0)
    }
}
