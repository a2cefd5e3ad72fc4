package com.fenbevex.newsapps.view.video

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.MutableState

internal suspend fun scrollGridToIndex(videoItems: List<Any>, gridState: LazyGridState, scrollToIndex: MutableState<Int>) {
	// Waits until the list has enough items; a pending index beyond the size stays set and is
	// retried later.
	if (scrollToIndex.value != -2 && videoItems.size > scrollToIndex.value) {
		if (scrollToIndex.value < 0) {
			// Any other negative request scrolls to the top.
			gridState.scrollToItem(0, 0)
		} else {
			gridState.scrollToItem(scrollToIndex.value, 0)
		}
		// Clear the pending scroll request
		scrollToIndex.value = -2
	}
}
