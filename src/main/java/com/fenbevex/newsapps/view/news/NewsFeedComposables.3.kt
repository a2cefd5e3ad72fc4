package com.fenbevex.newsapps.view.news

import androidx.activity.viewModels
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import com.google.android.material.appbar.AppBarLayout
import com.fenbevex.newsapps.activity.base.BaseActivity
import com.fenbevex.newsapps.activity.search.SearchActivity
import com.fenbevex.newsapps.model.news.v3.NewsFeed3
import com.fenbevex.newsapps.model.news.v3.NewsItem3
import com.fenbevex.newsapps.view.base.EmptyStateView
import com.fenbevex.newsapps.view.base.rememberComposeAdProvider
import com.fenbevex.newsapps.viewmodel.feedviewer.FeedViewerViewModel
import com.fenbevex.newsapps.viewmodel.search.SearchViewModel
import com.fenbevex.newsapps.viewmodel.weather.WeatherViewModel
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.launch

@Composable
fun NewsFeedList(
    mode: Mode,
    activity: BaseActivity,
    viewModel: ViewModel,
    segmentTitle: String?,
    adCategory: String?,
    newsFeedsState: State<List<NewsFeed3>>,
    listState: LazyListState,
    scrollToItemState: MutableState<Int>,
    appBarOffsetState: MutableState<Pair<AppBarLayout, Int>?>? = null,
    bookmarkListener: ((Boolean) -> Unit)? = null,
    emptyStateCallback: ((Boolean) -> Unit)? = null
) {
    // collect closing and weather alert live data
    val weatherViewModel: WeatherViewModel by activity.viewModels()
    // Both start from an empty list, so the counts below are zero until the live data emits.
    val weatherAlerts = weatherViewModel.alertsData.observeAsState(emptyList())
    val orgClosings = weatherViewModel.closingsData.observeAsState(emptyList())

    // These counts live on shared enum entries and are overwritten on every recomposition, so
    // every list reads the latest alert and closing totals.
    WeatherAlertsType.WEATHER_ALERTS.amt = weatherAlerts.value.size
    WeatherAlertsType.CLOSINGS.amt = orgClosings.value.size

    // Search Activity has a special case where the list is not scrollable even though it has items.
    val hasNewsItems = newsFeedsState.value.let {
        // Only the first feed is checked, so items in later feeds do not count when the first feed
        // is empty.
        it.isNotEmpty() && newsFeedsState.value.first().newsItems.isNotEmpty()
    }
    if (activity is SearchActivity)
        // Kept in step with the list on each recomposition so the search screen knows whether the
        // query results can scroll.
        activity.queryFragmentScrollable = hasNewsItems

    // Only search lists can be locked; any other view model keeps scrolling enabled even with no
    // items.
    val isScrollable = hasNewsItems || viewModel !is SearchViewModel

    val newsFeeds by newsFeedsState
    val newsFeedListItems = newsFeedItems(
        mode = mode,
        viewModel = viewModel,
        segmentTitle = segmentTitle,
        newsFeeds = newsFeeds
    )

    // register the list state with rememberSaveable
    rememberSaveable(saver = LazyListState.Saver) { listState }

    // Coroutine scope used to scroll to the requested item
    val coroutineScope = rememberCoroutineScope()

    // Report whether the empty state is shown
    emptyStateCallback?.invoke(!hasNewsItems)

    // Show the empty state composable
    if (!hasNewsItems && viewModel !is SearchViewModel && viewModel !is FeedViewerViewModel) {
        // Drawn in addition to the list, not instead of it, and never for search or feed viewer
        // screens.
        EmptyStateView(appBarOffsetState = appBarOffsetState)
    }

    // Remembered once and shared by every ad row in this list.
    val adProvider = rememberComposeAdProvider()

    LazyColumn(
        modifier = Modifier
                .fillMaxSize()
                .nestedScroll(rememberNestedScrollInteropConnection())
                .semantics {
                    // With a null title this reads " List".
                    contentDescription = "${segmentTitle ?: ""} List"
                },
            state = listState,
        userScrollEnabled = isScrollable
    ) {
        itemsIndexed(
            items = newsFeedListItems,
            // content type lets Compose reuse composables for items of the same type.
            contentType = { _, item ->
                when(item) {
                    is String -> ContentType.HEADER
                    is NewsItem3 -> ContentType.ITEM
                    is NewsFeed3 -> error("newsFeedItems() shouldn't generate a list including any NewsFeed3 items")
                    is NewsAd -> ContentType.AD
                    else -> "Unexpected Type"
                }
            }
        ) { _, item ->
            when (item) {
                is String -> {
                    NewsFeedSectionHeader(
                        headerName = item,
                        closings = item == WeatherAlertsType.CLOSINGS.displayName,
                        alerts = item == WeatherAlertsType.WEATHER_ALERTS.displayName
                    )
                }
                is NewsItem3 -> {
                    NewsFeedListItem(
                        newsItem = item,
                        segmentName = segmentTitle,
                        viewModel = viewModel,
                        adCategory = adCategory,
                        newsFeedsState = newsFeedsState,
                        activity = activity,
                        bookmarkListener = bookmarkListener,
                        mode = mode
                    )
                }
                is NewsAd -> {
                    NewsFeedAd(
                        newsItem = item,
                        fragmentName = segmentTitle,
                        adCategory = adCategory,
                        adProvider = adProvider
                    )
                }
                else -> {
                    // Any item other than a header, news item or ad stops the app here, matching
                    // the types newsFeedItems() is expected to produce.
                    error("item in feed should be of type String, NewsItem3 or NewsAd")
                }
            }
        }
    }

    // The effect restarts only when the requested index changes, so asking for the same index
    // twice in a row does not scroll again.
    LaunchedEffect(key1 = scrollToItemState.value) {
        // Only values of -1 and above trigger a scroll; anything lower leaves the list where it
        // is.
        if (scrollToItemState.value >= -1) {
            // Launched in the composable's scope rather than the effect's, so a scroll already
            // started keeps running when the key changes and the effect restarts.
            coroutineScope.launch {
                newsFeedListScroll(newsFeedListItems, listState, scrollToItemState)
            }
        }
    }
}
