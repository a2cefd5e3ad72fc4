/*
 * Makes every grid item it is applied to span two columns, whatever the current line width.
 */
package com.fenbevex.newsapps.view.weather.today

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

private val weatherTodayGridItemSpan: LazyGridItemSpanScope.() -> GridItemSpan = { GridItemSpan(2) }
