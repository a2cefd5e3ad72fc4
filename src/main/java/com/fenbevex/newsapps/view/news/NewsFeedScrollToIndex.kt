package com.fenbevex.newsapps.view.news

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState

/**
 * Scrolls only when the stored index is below the list size. An index of -2 means no pending request,
 * any other negative index goes to the top, and any other index is mapped through newsItemPos.
 */
internal suspend fun scrollToNewsItem(
    unwrappedItems: List<Any>,
    listState: LazyListState,
    scrollToIndex: MutableState<Int>
) {
    if (newsFeedScrollIndex(scrollToIndex) != -2 && unwrappedItems.size > newsFeedScrollIndex(scrollToIndex)) {
        if (newsFeedScrollIndex(scrollToIndex) < 0) {
            listState.scrollToItem(0, 0)
        } else {
            val index = newsItemPos(unwrappedItems, newsFeedScrollIndex(scrollToIndex))
            listState.scrollToItem(index, 0)
        }
        // Resets the stored index to -2 after scrolling, so a pending request is consumed once.
        setNewsFeedScrollIndex(scrollToIndex, -2)
    }
}

internal fun newsFeedScrollIndex(scrollToIndex: MutableState<Int>): Int = scrollToIndex.value

internal fun setNewsFeedScrollIndex(scrollToIndex: MutableState<Int>, index: Int) {
    scrollToIndex.value = index
}
