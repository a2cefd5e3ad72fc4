/*
 * Jumps the held LazyListState to item 0 at offset 0 without animation; it must be called from a
 * coroutine.
 */
package com.fenbevex.newsapps.view.weather.closings

import androidx.compose.foundation.lazy.LazyListState

class WeatherClosingsDelaysViewEffect(private val listState: LazyListState) {

    suspend fun scroll() = listState.scrollToItem(0, 0)
}
