/*
 * Suspends until the grid jumps, without animation, to the first item.
 */
package com.fenbevex.newsapps.view.weather.today

import androidx.compose.foundation.lazy.grid.LazyGridState

internal suspend fun scrollToTop(listState: LazyGridState) {
    listState.scrollToItem(0)
}
