/*
 * Jumps a lazy list to its first item without animation.
 */
package com.fenbevex.newsapps.view.weather.hourly

import androidx.compose.foundation.lazy.LazyListState

internal suspend fun scrollListToTop(listState: LazyListState) {
    listState.scrollToItem(0, 0)
}
