package com.fenbevex.newsapps.view.news

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import com.google.android.material.appbar.AppBarLayout
import com.fenbevex.newsapps.activity.base.BaseActivity
import com.fenbevex.newsapps.model.news.v3.NewsFeed3
import com.fenbevex.newsapps.view.base.LoadingView
import com.fenbevex.newsapps.view.base.isTablet
import com.fenbevex.newsapps.viewmodel.feedviewer.FeedViewerViewModel
import com.fenbevex.newsapps.viewmodel.news.NewsViewModel
import com.fenbevex.newsapps.viewmodel.search.SearchViewModel

// Top-level news feed composable: picks the feed's loading, refreshing and list state
// from the view model and lays out the swipe-to-refresh container with either the grid,
// the list or the loading view.
@Composable
fun NewsFeedView(
    mode: Mode,
    activity: BaseActivity,
    viewModel: ViewModel,
    segmentTitle: String? = null,
    adCategory: String? = null,
    listState: LazyListState = LazyListState(),
    gridState: LazyGridState = LazyGridState(),
    scrollToItemState: MutableState<Int> = mutableStateOf(-2),
    appBarOffsetState: MutableState<Pair<AppBarLayout, Int>>? = null,
    landscapeState: MutableState<Boolean>,
    bookmarkListener: ((bookmarked: Boolean) -> Unit)? = null,
    emptyStateCallback: ((isEmpty: Boolean) -> Unit)? = null,
    loadingViewOffsetY: Dp = -80.dp
) {
    val isLoading by when (viewModel) {
        is NewsViewModel -> {
            // News feeds start as loading so the loading view shows before the first emission;
            // search starts idle because nothing is fetched until a query runs.
            viewModel.loading.observeAsState(initial = true)
        }

        is SearchViewModel -> {
            // Search results appear only after a query, so the feed starts out not loading and
            // renders the empty list rather than a spinner.
            viewModel.loading.observeAsState(initial = false)
        }

        is FeedViewerViewModel -> {
            viewModel.loading.observeAsState(initial = true)
        }

        else -> {
            // Fail gracefully with an empty state
            MutableLiveData<Boolean>().observeAsState(initial = true)
        }
    }

    // Every view model starts as not refreshing, so the indicator stays hidden until a refresh is
    // actually requested.
    val isRefreshing by when (viewModel) {
        is NewsViewModel -> {
            viewModel.refreshing.observeAsState(initial = false)
        }

        is SearchViewModel -> {
            viewModel.refreshing.observeAsState(initial = false)
        }

        is FeedViewerViewModel -> {
            viewModel.refreshing.observeAsState(initial = false)
        }

        else -> {
            // Fail gracefully with an empty state
            MutableLiveData<Boolean>().observeAsState(initial = false)
        }
    }

    val newsFeedState = when (viewModel) {
        is NewsViewModel -> {
            // An unknown segment title, or a null one, falls back to an empty list instead of
            // failing, so the list or grid shows its empty state.
            viewModel.segmentData3[segmentTitle]?.observeAsState(listOf())
                ?: MutableLiveData<List<NewsFeed3>>().observeAsState(listOf())
        }

        is SearchViewModel -> {
            viewModel.searchResults3.observeAsState(listOf())
        }

        is FeedViewerViewModel -> {
            viewModel.newsItems.observeAsState(listOf())
        }

        else -> {
            // Fail gracefully with an empty state
            MutableLiveData<List<NewsFeed3>>().observeAsState(listOf())
        }
    }

    // The refresh indicator follows the view model's refreshing flag, so it stops spinning only
    // when that LiveData reports false.
    val refreshState = rememberSwipeRefreshState(isRefreshing = isRefreshing)

    SwipeRefresh(
        state = refreshState,
        onRefresh = {
            when (viewModel) {
                is NewsViewModel -> {
                    // A swipe on a NewsViewModel feed requires segmentTitle; with the default null
                    // this throws, so the news mode must always pass a segment title.
                    viewModel.getSegmentStories(segmentTitle!!, true)
                }

                is SearchViewModel -> {
                    viewModel.refreshData()
                }

                else -> Unit
            }
        },
        modifier = Modifier.fillMaxSize(),
        swipeEnabled = viewModel !is FeedViewerViewModel
    ) {
        if (!isLoading) {
            // Tablets get the grid with gridState and landscapeState; phones get the list with
            // listState, and landscapeState is not used there.
            if (isTablet()) {
                // Show Grid for Tablets...
                NewsFeedGrid(
                    mode,
                    activity,
                    viewModel,
                    segmentTitle,
                    adCategory,
                    newsFeedState,
                    gridState,
                    scrollToItemState,
                    appBarOffsetState,
                    landscapeState,
                    bookmarkListener,
                    emptyStateCallback
                )
            } else {
                // Show List for phones
                NewsFeedList(
                    mode, activity, viewModel, segmentTitle, adCategory, newsFeedState, listState,
                    scrollToItemState, appBarOffsetState, bookmarkListener, emptyStateCallback
                )
            }
        } else {
            // While loading, the feed is reported as not empty so callers don't flash an
            // empty-state message before data arrives.
            emptyStateCallback?.invoke(false)
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(
                        rememberScrollState()
                    ),
                contentAlignment = Alignment.TopStart
            ) {
                //Show loading view...
                LoadingView(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .offset(y = loadingViewOffsetY)
                )
            }
        }
    }
}
