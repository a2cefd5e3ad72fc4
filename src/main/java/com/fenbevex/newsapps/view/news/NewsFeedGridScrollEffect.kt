package com.fenbevex.newsapps.view.news

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.MutableState

// Scrolls to the pending index (a negative one means the top), then clears it with -2.
internal suspend fun scrollGridToPendingIndex(
    items: List<Any?>,
    gridState: LazyGridState,
    scrollToIndex: MutableState<Int>
) {
    // Runs only while the pending value is not the -2 sentinel and is below the item count,
    // so any other negative value passes this check.
    if (scrollToIndex.value != -2 && items.size > scrollToIndex.value) {
        if (scrollToIndex.value < 0) {
            // A negative pending value scrolls to the very top.
            gridState.scrollToItem(0, 0)
        } else {
            // The pending value is mapped through newsItemPos before it is used as a grid index.
            gridState.scrollToItem(
                index = newsItemPos(items, scrollToIndex.value),
                scrollOffset = 0
            )
        }
        // Resetting to -2 stops this pending scroll from running again on a later pass.
        scrollToIndex.value = -2
    }
}
