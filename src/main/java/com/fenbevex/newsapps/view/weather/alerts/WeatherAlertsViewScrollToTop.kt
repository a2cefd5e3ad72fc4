/*
 * Jumps the alerts list back to its first item without animation.
 */
package com.fenbevex.newsapps.view.weather.alerts

import androidx.compose.foundation.lazy.LazyListState

internal suspend fun weatherAlertsViewScrollToTop(listState: LazyListState) {
	listState.scrollToItem(0, 0)
}
