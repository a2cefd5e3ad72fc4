/*
 * Supplies a span for lazy grid items that always covers two columns and ignores the given scope.
 */
package com.fenbevex.newsapps.view.weather.today

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

internal object WeatherTodayFullLineSpan :
    Function1<LazyGridItemSpanScope, GridItemSpan> {
    override fun invoke(scope: LazyGridItemSpanScope): GridItemSpan {
        return GridItemSpan(2)
    }
}
