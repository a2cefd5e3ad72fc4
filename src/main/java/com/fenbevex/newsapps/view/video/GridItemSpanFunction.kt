/*
 * AutoLoadMoreType items span a full row of cols cells, all others one cell; with cols 3,
 * load-more spans 3.
 */
package com.fenbevex.newsapps.view.video

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

private class GridItemSpanFunction(private val cols: Int): (LazyGridItemSpanScope, Any) -> GridItemSpan {
	override fun invoke(scope: LazyGridItemSpanScope, item: Any): GridItemSpan {
		return if (item is AutoLoadMoreType) GridItemSpan(cols) else GridItemSpan(1)
	}
}
