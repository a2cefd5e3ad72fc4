/*
 * Jumps the list straight to its first item without animating.
 */
package com.fenbevex.newsapps.view.weather.today

import androidx.compose.foundation.lazy.LazyListState

suspend fun scrollTo(listState: LazyListState) = listState.scrollToItem(index = 0, scrollOffset = 0)
