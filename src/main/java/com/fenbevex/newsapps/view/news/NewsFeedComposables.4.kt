package com.fenbevex.newsapps.view.news

import androidx.activity.viewModels
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.ViewModel
import com.google.android.material.appbar.AppBarLayout
import com.fenbevex.newsapps.activity.base.BaseActivity
import com.fenbevex.newsapps.activity.search.SearchActivity
import com.fenbevex.newsapps.model.news.v3.NewsFeed3
import com.fenbevex.newsapps.view.base.EmptyStateView
import com.fenbevex.newsapps.view.base.rememberComposeAdProvider
import com.fenbevex.newsapps.viewmodel.feedviewer.FeedViewerViewModel
import com.fenbevex.newsapps.viewmodel.search.SearchViewModel
import com.fenbevex.newsapps.viewmodel.weather.WeatherViewModel
import kotlinx.coroutines.launch

/**
 * Grid of news feed items. Publishes the weather alert and closing counts, shows the empty state
 * when there is nothing to list and scrolls to the item requested through [scrollToItemState].
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun NewsFeedGrid(
        mode: Mode,
        activity: BaseActivity,
        viewModel: ViewModel,
        segmentTitle: String?,
        adCategory: String?,
        newsFeedsState: State<List<NewsFeed3>>,
        gridState: LazyGridState,
        scrollToItemState: MutableState<Int>,
        appBarOffsetState: MutableState<Pair<AppBarLayout, Int>>? = null,
        landscapeState: MutableState<Boolean>,
        bookmarkListener: ((Boolean) -> Unit)? = null,
        emptyStateCallback: ((Boolean) -> Unit)? = null
) {
    // Scoped to the activity, so every grid in it shares one weather view model.
    val weatherViewModel: WeatherViewModel by activity.viewModels()
    val alerts by weatherViewModel.alertsData.observeAsState(initial = listOf())
    val closings by weatherViewModel.closingsData.observeAsState(initial = listOf())
    // The counts are written into shared enum entries on each recomposition, so they always
    // reflect the latest alerts and closings.
    WeatherAlertsType.WEATHER_ALERTS.amt = alerts.size
    WeatherAlertsType.CLOSINGS.amt = closings.size

    // Only the first feed's items decide whether there is anything to show; later feeds are not
    // checked.
    val hasListItems =
            newsFeedsState.value.isNotEmpty() && newsFeedsState.value.first().newsItems.isNotEmpty()
    if (activity is SearchActivity) {
        activity.setQueryFragmentScrollable(hasListItems)
    }
    // Only a search with no results locks scrolling; every other view model keeps the grid
    // scrollable even when empty.
    val scrollEnabled = hasListItems || viewModel !is SearchViewModel
    val listItems = newsFeedItems(mode, viewModel, segmentTitle, newsFeedsState.value)
    rememberSaveable(
            saver = LazyGridState.Saver,
    ) { gridState }
    val adProvider = rememberComposeAdProvider()
    val coroutineScope = rememberCoroutineScope()
    // 3 columns in landscape, 2 otherwise.
    val columns = if (landscapeState.value) 3 else 2

    // Runs on every recomposition, so the callback may receive the same value repeatedly.
    emptyStateCallback?.invoke(!hasListItems)
    // Search and feed viewer screens report emptiness through the callback alone and draw no empty
    // state here.
    if (!hasListItems && viewModel !is SearchViewModel && viewModel !is FeedViewerViewModel) {
        EmptyStateView(appBarOffsetState = appBarOffsetState)
    }

    LazyVerticalGrid(
            columns = GridCells.Fixed(columns),
            modifier =
                    Modifier.fillMaxSize()
                            .padding(start = 10.dp, end = 10.dp)
                            .nestedScroll(rememberNestedScrollInteropConnection())
                            .semantics {
                                // A null title gives the description " List".
                                contentDescription = "${segmentTitle ?: ""} List"
                            },
            state = gridState,
            userScrollEnabled = scrollEnabled,
    ) {
        // The span of each item depends on the column count, so it is recomputed when orientation
        // changes.
        itemsIndexed(listItems, span = { _, item -> newsFeedSpan(item, columns) }) { index, _ ->
            NewsFeedGridItem(
                listItems,
                index,
                adProvider,
                segmentTitle,
                viewModel,
                adCategory,
                columns,
                mode,
                activity,
                bookmarkListener,
                newsFeedsState
            )
        }
    }

    // Scroll the grid to the requested item
    LaunchedEffect(scrollToItemState.value) {
        // The effect restarts whenever the requested index changes; values from -1 upward are
        // handed on, anything lower leaves the grid where it is.
        if (scrollToItemState.value >= -1) {
            // Scrolling suspends, so it is launched in the composition's scope rather than run
            // inline in the effect.
            coroutineScope.launch {
                newsFeedGridScrollToItem(
                        listItems,
                        gridState,
                        scrollToItemState,
                )
            }
        }
    }
}
