/*
 * Adapts a span function that needs the item by reading items at the index and passing scope,
 * index and item to the wrapped span.
 */
package com.fenbevex.newsapps.view.weather.today

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

internal class WeatherTodayItemSpan(
    private val span: Function3<LazyGridItemSpanScope, Int, Any?, GridItemSpan>,
    private val items: List<Any?>
) : Function2<LazyGridItemSpanScope, Int, GridItemSpan> {
    override fun invoke(
        scope: LazyGridItemSpanScope,
        index: Int
    ): GridItemSpan {
        return span.invoke(scope, index, items[index])
    }
}
