package com.fenbevex.newsapps.view.video

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState

/*
Scrolls the video list to the requested index, or to the top when the index is negative,
as long as the index lies within the list. Afterwards the request is marked as handled
by setting scrollToIndex to -2.
*/
suspend fun scrollToRequestedIndex(
	videoItems: List<Any>,
	listState: LazyListState,
	scrollToIndex: MutableState<Int>
) {
	// Any negative value other than the handled marker -2 passes this check and scrolls to the top;
	// a handled request is skipped.
	if (scrollToIndex.value != -2 && videoItems.size > scrollToIndex.value) {
		if (scrollToIndex.value < 0) {
			listState.scrollToItem(0, 0)
		} else {
			listState.scrollToItem(scrollToIndex.value, 0)
		}
		// -2 marks the request handled; it is negative but unlike -1 it is not meant as a
		// scroll-to-top request.
		scrollToIndex.value = -2
	}
}
