/*
 * Renders one lazy-grid cell by index, choosing the composable from the item's runtime type and
 * wiring a click handler that carries allVideos to itemClickListener.
 */
package com.fenbevex.newsapps.view.video

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.lifecycle.ViewModel
import com.fenbevex.newsapps.model.news.NewsFeed
import com.fenbevex.newsapps.model.news.NewsItem

private class GridItemContentFunction(
	private val items: List<Any>,
	private val viewModel: ViewModel,
	private val mode: Mode,
	private val currentVideoState: MutableState<Any?>,
	private val itemClickListener: (NewsItem, List<NewsFeed>) -> Unit,
	private val allVideos: List<NewsFeed>,
): @Composable LazyGridItemScope.(Int) -> Unit {
	@Composable
	override fun invoke(scope: LazyGridItemScope, index: Int) {
		// Items that are neither NewsItem nor AutoLoadMoreType fall through and render nothing.
		when (val item = items[index]) {
			is NewsItem -> {
				// The third argument is true only for the item equal to currentVideoState's value.
				VideoItemView(
					item,
					viewModel,
					currentVideoState.value == item,
					true,
					GridItemClickListener(itemClickListener, item, allVideos)
				)
			}
			is AutoLoadMoreType -> {
				AutoLoadMoreVideosView(mode, viewModel)
			}
		}
	}
}
