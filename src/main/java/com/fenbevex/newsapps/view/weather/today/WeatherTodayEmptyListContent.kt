package com.fenbevex.newsapps.view.weather.today

import androidx.compose.foundation.lazy.LazyListScope

/**
 * Content block that leaves the list empty, for when there is nothing to show.
 */
internal object WeatherTodayEmptyListContent : Function1<LazyListScope, Unit> {
    override fun invoke(receiver: LazyListScope) {
        // Adds no items to the list.
    }
}
