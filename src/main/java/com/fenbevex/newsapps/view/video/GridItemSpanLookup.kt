/*
 * Adapts an item-based span lambda to an index-based one by looking up items[index] and calling
 * span with the same scope as receiver.
 */
package com.fenbevex.newsapps.view.video

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

private class GridItemSpanLookup(private val span: LazyGridItemSpanScope.(Any) -> GridItemSpan, private val items: List<Any>): (LazyGridItemSpanScope, Int) -> GridItemSpan {
	override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan {
		return span(scope, items[index])
	}
}
