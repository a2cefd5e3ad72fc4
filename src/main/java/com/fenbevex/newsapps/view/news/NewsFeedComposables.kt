/*
 * Renders the news feed screens in Jetpack Compose. NewsFeedView observes loading, refreshing and
 * feed LiveData from whichever view model it is given, then shows a loading view, a phone list
 * (NewsFeedList) or a tablet grid (NewsFeedGrid) inside a swipe-to-refresh container. Both layouts
 * flatten the List<NewsFeed3> through newsFeedItems into one mixed list of alert rows, breaking
 * banners, large and plain stories, carousels, ads and a trailing load-more or spacer row, and
 * each row is drawn according to its type. The list and grid write the weather alert and closing
 * counts into WeatherAlertsType.amt before newsFeedItems reads them. The section headers and the
 * WeatherAlerts row also read these counts. Taps on a story go through showNewsItemDetails, which
 * chooses an article list or a web view from the mode and the item type.
 */
package com.fenbevex.newsapps.view.news

import androidx.activity.viewModels
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.activity.article.ArticleListActivity3
import com.fenbevex.newsapps.activity.base.BaseActivity
import com.fenbevex.newsapps.activity.newstabs.NewsTabsActivity
import com.fenbevex.newsapps.activity.search.SearchActivity
import com.fenbevex.newsapps.model.news.v3.ImageSize
import com.fenbevex.newsapps.model.news.v3.NewsFeed3
import com.fenbevex.newsapps.model.news.v3.NewsItem3
import com.fenbevex.newsapps.model.sections.v3.CarouselItem
import com.fenbevex.newsapps.utils.article.UpdateDateUtils
import com.fenbevex.newsapps.utils.base.Utils
import com.fenbevex.newsapps.utils.newsitem.NewsItemActionFactory
import com.fenbevex.newsapps.view.base.ComposeAdProvider
import com.fenbevex.newsapps.view.base.EmptyStateView
import com.fenbevex.newsapps.view.base.ListDivider
import com.fenbevex.newsapps.view.base.LoadingView
import com.fenbevex.newsapps.view.base.NewsImage
import com.fenbevex.newsapps.view.base.NewsText
import com.fenbevex.newsapps.view.base.isTablet
import com.fenbevex.newsapps.view.base.rememberComposeAdProvider
import com.fenbevex.newsapps.view.base.scaleBy
import com.fenbevex.newsapps.viewmodel.feedviewer.FeedViewerViewModel
import com.fenbevex.newsapps.viewmodel.news.NewsViewModel
import com.fenbevex.newsapps.viewmodel.search.SearchViewModel
import com.fenbevex.newsapps.viewmodel.weather.WeatherViewModel
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import com.google.android.material.appbar.AppBarLayout
import java.util.LinkedList
import kotlin.math.roundToInt
import kotlinx.coroutines.launch

// Private string constants used for feed ad categories, carousel item types,
// titles and content descriptions.
private const val DEFAULT_AD_CATEGORY = "home"
private const val AD_CATEGORY_FORMAT = "news/%s"
private const val AUTO_LOAD_MORE_KEY = "auto_load"
private const val CAROUSEL_ITEM_TYPE_FEED = "feed"
private const val CAROUSEL_ITEM_TYPE_EXTERNAL_LINK = "external-link"
private const val COMBO_FEED_TITLE = "top news"
private const val MOST_RECENT_FEED_TITLE = "most recent"
private const val LIST_CD_FORMAT = "%s List"
private const val SLASH = "/"
/**
 * Banner labels. BanneredNewsItem shows the chosen label above the title and also puts it in front
 * of the title in the banner's merged content description.
 */
private const val BREAKING_LABEL = "BREAKING NEWS"
private const val ALERT_LABEL = "ALERT"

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
    appBarOffsetState: MutableState<Pair<AppBarLayout, Int>?>? = null,
    landscapeState: MutableState<Boolean>,
    bookmarkListener: ((bookmarked: Boolean) -> Unit)? = null,
    emptyStateCallback: ((isEmpty: Boolean) -> Unit)? = null,
    loadingViewOffsetY: Dp = -80.dp,
    onLandscapeChanged: (() -> Unit)? = null
) {
    // Tells the caller when landscapeState flips; the first composition is not a change.
    val lastLandscape = remember { mutableStateOf(landscapeState.value) }
    // The effect restarts each time the key changes. lastLandscape is updated before the callback
    // runs, so every flip is reported, not just the first one. For example, false→true fires the
    // callback, and a later true→false fires it again.
    LaunchedEffect(landscapeState.value) {
        if (lastLandscape.value != landscapeState.value) {
            lastLandscape.value = landscapeState.value
            onLandscapeChanged?.invoke()
        }
    }

    // Each view model type gets its own initial value. News and feed-viewer screens start as
    // loading, so the loading view shows until their LiveData emits. A search starts as not
    // loading, so its list appears at once. Any other view model is observed through a LiveData
    // that holds no value, so its initial value is what gets used.
    val isLoading by when (viewModel) {
        is NewsViewModel -> {
            viewModel.loading.observeAsState(initial = true)
        }

        is SearchViewModel -> {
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

    // Every branch starts as not refreshing. This value only drives the swipe indicator; it does
    // not choose between the loading view and the content.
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

    // Kept as a State object instead of a delegated value, because the list, grid and item
    // composables read .value themselves. For a NewsViewModel the feed is looked up in
    // segmentData3 by segmentTitle. When there is no entry for that title, an empty list is
    // observed instead.
    val newsFeedState = when (viewModel) {
        is NewsViewModel -> {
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

    // The swipe state is created from isRefreshing, so the indicator spins while the view model
    // reports refreshing.
    val refreshState = rememberSwipeRefreshState(isRefreshing = isRefreshing)

    // A pull reloads news segments through getSegmentStories with its second argument set to true,
    // and search results through refreshData. Any other view model does nothing on a pull. Swiping
    // is switched off completely for FeedViewerViewModel.
    SwipeRefresh(
        state = refreshState,
        onRefresh = {
            when (viewModel) {
                is NewsViewModel -> {
                    // Precondition: a NewsViewModel feed must be given a segmentTitle. A null
                    // title throws here on the first pull.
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
        // The loading view fully replaces the content. Grid or list is chosen only after loading
        // ends, using isTablet().
        if (!isLoading) {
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
            // Reports "not empty" while loading so the caller hides its own empty UI. The Box
            // scrolls vertically so that SwipeRefresh, which detects the pull through nested
            // scrolling, has a scrollable child even when only the spinner is shown.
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

/**
 * Phone layout of a feed. It publishes the weather counts, works out emptiness and scrollability,
 * builds the flat item list through newsFeedItems, and draws it in a LazyColumn. It also runs any
 * pending scroll request. The counts must be written before newsFeedItems runs, because that
 * function reads them with a non-null assertion.
 */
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
    // The WeatherViewModel is scoped to the activity, so every feed list in the same activity
    // shares one set of alerts and closings.
    val weatherAlerts = weatherViewModel.alertsData.observeAsState(emptyList())
    val orgClosings = weatherViewModel.closingsData.observeAsState(emptyList())

    // WeatherAlertsType.amt is shared by every feed on screen, and the last list or grid to
    // recompose writes it. The section headers, the WeatherAlerts row and newsFeedItems all read
    // these values.
    WeatherAlertsType.WEATHER_ALERTS.amt = weatherAlerts.value.size
    WeatherAlertsType.CLOSINGS.amt = orgClosings.value.size

    // Search Activity has a special case where the list is not scrollable even though it has items.
    val hasNewsItems = newsFeedsState.value.let {
        // Only the first feed's newsItems decide emptiness. A first feed whose newsItems list is
        // empty counts as empty, even if it has ranked or breaking items, or if later feeds have
        // items.
        it.isNotEmpty() && newsFeedsState.value.first().newsItems.isNotEmpty()
    }
    // SearchActivity is told whether its query fragment may scroll, based on whether the results
    // have items.
    if (activity is SearchActivity)
        activity.setQueryFragmentScrollable(hasNewsItems)

    // Scrolling is turned off only for a search with no results. Every other view model keeps the
    // list scrollable even when it is empty.
    val isScrollable = hasNewsItems || viewModel !is SearchViewModel

    val newsFeeds by newsFeedsState
    // Rebuilt on every recomposition (it is not remembered), so it always reflects the current
    // feed and weather counts.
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
        // News segments draw the shared empty state next to the empty LazyColumn. Search and
        // feed-viewer screens depend on emptyStateCallback instead.
        EmptyStateView(appBarOffsetState = appBarOffsetState)
    }

    // One ad provider is shared by the NewsAd rows of this list. Stories typed "ad" get their own
    // provider inside NewsFeedListItem.
    val adProvider = rememberComposeAdProvider()

    // The nested-scroll interop connection passes this list's scroll deltas to the enclosing View
    // hierarchy, such as the app bar tracked through appBarOffsetState.
    LazyColumn(
        modifier = Modifier
                .fillMaxSize()
                .nestedScroll(rememberNestedScrollInteropConnection())
                .semantics {
                    // Read by accessibility services as "<segment> List". With no segment title it
                    // becomes " List".
                    contentDescription = "${segmentTitle ?: ""} List"
                },
            state = listState,
        userScrollEnabled = isScrollable
    ) {
        // NewsFeed3 is rejected with error() because newsFeedItems only emits rows built from
        // individual items. Every row class not listed here shares the "Unexpected Type" content
        // type.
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
        ) { index, item ->
            when (item) {
                is String -> {
                    // A header is matched to the closings or alerts type by comparing its text
                    // with that type's displayName. A match makes the header show the count.
                    NewsFeedSectionHeader(
                        headerName = item,
                        closings = item == WeatherAlertsType.CLOSINGS.displayName,
                        alerts = item == WeatherAlertsType.WEATHER_ALERTS.displayName
                    )
                }
                is NewsItem3 -> {
                    // Every NewsItem3 row goes through here, including items typed "ad";
                    // NewsFeedListItem turns those into ad slots.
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
                    // The segment title serves as the ad's unique id. It also serves as the
                    // fallback for its category when adCategory is null.
                    NewsFeedAd(
                        newsItem = item,
                        fragmentName = segmentTitle,
                        adCategory = adCategory,
                        adProvider = adProvider
                    )
                }
                else -> {
                    // The rows newsFeedItems() wraps (breaking, large, carousels, alerts, load more,
                    // spacer) are drawn by the list's item content.
                    NewsFeedItemsContent(
                        mode, activity, adCategory, adProvider, viewModel, segmentTitle,
                        newsFeedsState, bookmarkListener, newsFeedListItems
                    )(this, index)
                }
            }
        }
    }

    // -2, the default in NewsFeedView, is below the threshold, so no scroll happens until a caller
    // sets -1 or higher. The scroll is launched in the remembered scope, not the effect's own
    // scope, so a later key change does not cancel the effect's coroutine.
    LaunchedEffect(key1 = scrollToItemState.value) {
        if (scrollToItemState.value >= -1) {
            coroutineScope.launch {
                scrollToNewsItem(newsFeedListItems, listState, scrollToItemState)
            }
        }
    }
}

// Section title row of the feed list; the closings and weather alerts headers add their count.
@Composable
fun NewsFeedSectionHeader(headerName: String, closings: Boolean, alerts: Boolean) {
    // Closings is checked before alerts. A null count, whether from a plain header or from a type
    // whose amt was never set, leaves the name without brackets. For example, header "X" with amt
    // 3 shows "X (3)".
    val amt = when {
        closings -> WeatherAlertsType.CLOSINGS.amt
        alerts -> WeatherAlertsType.WEATHER_ALERTS.amt
        else -> null
    }
    NewsText(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 20.dp, top = 20.dp, end = 20.dp, bottom = 10.dp),
        text = if (amt != null) "$headerName ($amt)" else headerName,
        color = colorResource(R.color.color_on_primary),
        fontSize = 16.sp,
        fontWeight = FontWeight.ExtraBold
    )
}

// One story row of the feed list; a story typed "ad" is an ad slot. The feed's last story has no
// divider under it.
@Composable
fun NewsFeedListItem(
    newsItem: NewsItem3,
    segmentName: String?,
    viewModel: ViewModel,
    adCategory: String?,
    newsFeedsState: State<List<NewsFeed3>>,
    activity: BaseActivity,
    bookmarkListener: ((Boolean) -> Unit)?,
    mode: Mode
) {
    // The ad's unique id is the segment name. Without one it is the view model's class simple
    // name, and that value also feeds adCategoryForSegment. For example, segment "Most Recent"
    // with adCategory null gives uniqueId "Most Recent" and category "news/Most_Recent".
    if (newsItem.type == "ad") {
        NewsFeedAd(newsItem, segmentName ?: viewModel::class.java.simpleName, adCategory, rememberComposeAdProvider())
    } else {
        val newsFeeds = newsFeedsState.value
        // isLastItem uses equality with the final newsItem of the final feed, so only that story
        // is drawn without a divider.
        NewsItemView(
            mode, activity, viewModel, newsItem, newsFeeds, segmentName,
            isLastItem = newsFeeds.lastOrNull()?.newsItems?.lastOrNull() == newsItem,
            bookmarkListener = bookmarkListener
        )
    }
}

// Ad slot of the feed list, in the ad category of the feed it sits in.
@Composable
fun NewsFeedAd(newsItem: Any, fragmentName: String?, adCategory: String?, adProvider: ComposeAdProvider) {
    // The id falls back to the item's class simple name when no fragment name is given. The
    // category comes from adCategoryForSegment.
    adProvider.AdItem(
        uniqueId = fragmentName ?: newsItem::class.java.simpleName,
        category = adCategoryForSegment(fragmentName, adCategory)
    )
}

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
        appBarOffsetState: MutableState<Pair<AppBarLayout, Int>?>? = null,
        landscapeState: MutableState<Boolean>,
        bookmarkListener: ((Boolean) -> Unit)? = null,
        emptyStateCallback: ((Boolean) -> Unit)? = null
) {
    // Same activity-scoped weather data as the phone list. The grid writes the same shared
    // WeatherAlertsType counts, so they are in place before newsFeedItems reads them below.
    val weatherViewModel: WeatherViewModel by activity.viewModels()
    val alerts by weatherViewModel.alertsData.observeAsState(initial = listOf())
    val closings by weatherViewModel.closingsData.observeAsState(initial = listOf())
    WeatherAlertsType.WEATHER_ALERTS.amt = alerts.size
    WeatherAlertsType.CLOSINGS.amt = closings.size

    // Same emptiness rule as the list: only the first feed's newsItems are checked.
    val hasListItems =
            newsFeedsState.value.isNotEmpty() && newsFeedsState.value.first().newsItems.isNotEmpty()
    if (activity is SearchActivity) {
        activity.setQueryFragmentScrollable(hasListItems)
    }
    // As in the list, only a search without results disables scrolling.
    val scrollEnabled = hasListItems || viewModel !is SearchViewModel
    // The grid builds the same flat item list as the phone list, so list indexes and scroll
    // requests have the same meaning in both layouts.
    val listItems = newsFeedItems(mode, viewModel, segmentTitle, newsFeedsState.value)
    rememberSaveable(
            saver = LazyGridState.Saver,
    ) { gridState }
    val adProvider = rememberComposeAdProvider()
    val coroutineScope = rememberCoroutineScope()
    // 3 columns in landscape, 2 otherwise.
    val columns = if (landscapeState.value) 3 else 2

    // The callback runs on every recomposition, not just when emptiness changes.
    emptyStateCallback?.invoke(!hasListItems)
    if (!hasListItems && viewModel !is SearchViewModel && viewModel !is FeedViewerViewModel) {
        // Drawn next to the empty grid, and only for news segments, as in the list.
        EmptyStateView(appBarOffsetState = appBarOffsetState)
    }

    // The horizontal padding of 10dp on each side matches the 10dp margins the tablet item views
    // use.
    LazyVerticalGrid(
            columns = GridCells.Fixed(columns),
            modifier =
                    Modifier.fillMaxSize()
                            .padding(start = 10.dp, end = 10.dp)
                            .nestedScroll(rememberNestedScrollInteropConnection())
                            .semantics {
                                contentDescription = "${segmentTitle ?: ""} List"
                            },
            state = gridState,
            userScrollEnabled = scrollEnabled,
    ) {
        // The span of each cell comes from NewsFeedGridItemSpan for the current column count. The
        // cell content comes from NewsFeedGridItemContent; both return lambdas that are invoked
        // with the grid's scope and the item index.
        itemsIndexed(listItems, span = { index, item -> NewsFeedGridItemSpan(columns)(this, index, item) }) { index, _ ->
            NewsFeedGridItemContent(
                listItems,
                adProvider,
                segmentTitle,
                viewModel,
                adCategory,
                columns,
                listItems,
                mode,
                activity,
                bookmarkListener,
                newsFeedsState
            )(this, index)
        }
    }

    // Scroll the grid to the requested item
    LaunchedEffect(scrollToItemState.value) {
        // Same rule as the list: values of -1 and up are scroll requests, and the scroll runs in
        // the remembered coroutine scope.
        if (scrollToItemState.value >= -1) {
            coroutineScope.launch {
                scrollGridToPendingIndex(
                        listItems,
                        gridState,
                        scrollToItemState,
                )
            }
        }
    }
}

/**
 * Flattens the feeds into display rows in a fixed order. First comes an optional weather alerts
 * row. The first feed then adds its breaking banners, a live video carousel and its titled ranked
 * stories. Every feed then adds its newsItems. Last comes a load-more row or a spacer, depending
 * on the mode and segment. Breaking item ids are collected first so that the same story is not
 * shown again as a ranked item or a plain item.
 */
private fun newsFeedItems(
    mode: Mode,
    viewModel: ViewModel,
    segmentTitle: String? = null,
    newsFeeds: List<NewsFeed3>
): List<Any> {
    // No feeds means no rows at all, not even the weather alerts row or a load-more row.
    if (newsFeeds.isEmpty()) return emptyList()

    val items = LinkedList<Any>()

    // The counts must have been assigned by the list or grid; a null count throws here. The alerts
    // row appears only on the top news or most recent segments (case-insensitive), and only when
    // either count is above zero.
    val showWeatherAlerts =
        (WeatherAlertsType.CLOSINGS.amt!! > 0 || WeatherAlertsType.WEATHER_ALERTS.amt!! > 0) &&
                (isTopNewsSegment(segmentTitle) || isMostRecentSegment(segmentTitle))

    if (showWeatherAlerts) {
        items.add(WeatherAlertsItem())
    }

    // In normal mode the first ranked item is shown large
    var pinIndex = if (mode == Mode.NORMAL) 1 else 0
    // Live videos are taken from the first feed only.
    val liveVideos = newsFeeds.first().liveVideos
    val breakingIds = ArrayList<Any?>()
    newsFeeds.forEach { newsFeed ->
        if (newsFeed == newsFeeds.first()) {
            newsFeed.breakingItems.forEach {
                items.add(BreakingNewsItem3(it))
                breakingIds.add(it.id)
            }
            if (liveVideos.isNotEmpty()) {
                items.add(LiveVideoCarousel(liveVideos))
            }
            newsFeed.rankedItems.forEach {
                // Ranked stories need a non-empty promo title. A story already shown as a breaking
                // banner is skipped.
                if ((it.promoTable.title?.isNotEmpty() == true) && !breakingIds.contains(it.id)) {
                    if (pinIndex != 0) {
                        items.add(LargeNewsItem3(it))
                        pinIndex = 0
                    } else {
                        items.add(it)
                    }
                }
            }
        }
        newsFeed.newsItems.forEach {
            if (it.type == "carousel") {
                // A carousel row assumes a NewsViewModel and copies its featuredCarouselItems. Any
                // other view model fails this cast as soon as a feed contains a "carousel" item.
                items.add(Carousel3((viewModel as NewsViewModel).featuredCarouselItems))
            } else if (it.type == "story" || it.type == "ad") {
                // Ads are kept whatever their title. Stories need a non-empty title and must not
                // be breaking. Items of any other type are not added to the list.
                if (((it.promoTable.title?.isNotEmpty() == true) && !breakingIds.contains(it.id)) || it.type == "ad") {
                    items.add(it)
                }
            }
        }
    }

    // Load more is offered for 'Top News' and for 'Most Recent' feeds with more than 20 items
    if ((mode == Mode.NORMAL && ((segmentTitle?.lowercase() ?: "") == "top news"
            || ((segmentTitle?.lowercase() ?: "") == "most recent" && (newsFeeds.firstOrNull()?.newsItems?.size ?: 0) > 20)))
    ) {
        // Example: a "Most Recent" segment whose first feed has 21 newsItems gets a load-more row.
        // With 20 items, NORMAL mode appends nothing.
        items.add(AutoLoadMoreType())
    } else if (mode == Mode.SINGLE_FEED) {
        // SINGLE_FEED mode ends with a 48-unit spacer row instead of load-more.
        items.add(SpacerItem(48))
    }

    return items
}

/**
 * Case-insensitive; a null title is never the top news segment.
 */
private fun isTopNewsSegment(segmentTitle: String?): Boolean =
    segmentTitle?.equals("top news", ignoreCase = true) ?: false

/**
 * Case-insensitive; a null title is never the most recent segment.
 */
private fun isMostRecentSegment(segmentTitle: String?): Boolean =
    segmentTitle?.equals("most recent", ignoreCase = true) ?: false

/**
 * In NORMAL mode a story opens an article list built from its segment, and an "internal-link" item
 * opens its link in a web view. Every other mode uses the overload below. In both paths, any other
 * item type does nothing.
 */
internal fun showNewsItemDetails(
    mode: Mode,
    baseActivity: BaseActivity,
    viewModel: ViewModel,
    newsItem: NewsItem3,
    newsFeeds: List<NewsFeed3>,
    segmentTitle: String? = null
) {
    when (mode) {
        Mode.NORMAL -> {
            when (newsItem.type) {
                "story" -> {
                    baseActivity.startArticleListActivity(
                        ArticleListActivity3.articleActivityForArticleSource(
                            baseActivity,
                            segmentTitle,
                            newsItem.title,
                            newsItem.id
                        ),
                        newsItem,
                        articleListSource(viewModel)
                    )
                }
                "internal-link" -> baseActivity.openWebViewWithUrl(newsItem.link())
            }
        }
        else -> {
            showNewsItemDetails(
                baseActivity,
                viewModel,
                newsItem,
                newsFeeds
            )
        }
    }
}

/**
 * Like NORMAL mode, except that the article list is built from the whole newsFeeds list instead of
 * a segment title.
 */
private fun showNewsItemDetails(
    baseActivity: BaseActivity,
    viewModel: ViewModel,
    newsItem: NewsItem3,
    newsFeeds: List<NewsFeed3>
) {
    when (newsItem.type) {
        "story" -> {
            baseActivity.startArticleListActivity(
                ArticleListActivity3.articleActivityForNewsFeeds(
                    baseActivity,
                    newsFeeds,
                    newsItem.title,
                    newsItem.id
                ),
                newsItem,
                articleListSource(viewModel)
            )
        }
        "internal-link" -> baseActivity.openWebViewWithUrl(newsItem.link())
    }
}

/**
 * A source label that goes with the opened article list, chosen by the view model type.
 */
private fun articleListSource(viewModel: ViewModel) = when (viewModel) {
    is NewsViewModel -> "top stories"
    is SearchViewModel -> "search"
    is FeedViewerViewModel -> "feed viewer"
    else -> "unknown"
}

// Returns the list index of the pos-th news item (ads excluded), or 0 when there is none
fun newsItemPos(items: List<Any?>, pos: Int): Int {
    // count starts at -1 and is incremented only for matching rows: stories that are not ads,
    // large stories and breaking banners. Because && short-circuits, skipped rows never advance
    // it. Example: [alerts, Breaking, Large, ad, story] with pos 2 returns 4. A pos that is
    // negative or past the end returns 0.
    var count = -1
    items.forEachIndexed { index, item ->
        if ((item is NewsItem3 && item.type != "ad" || item is LargeNewsItem3 || item is BreakingNewsItem3) && ++count == pos) {
            return index
        }
    }
    return 0
}

/**
 * WeatherAlertsView uses this to drop the bottom margin above a breaking banner.
 */
fun hasBreakingNewsItem(items: List<Any?>): Boolean = items.find { it is BreakingNewsItem3 } != null

// Lays out a news item with its promo title, footer and thumbnail; tapping it opens the item's details.
@Composable
fun NewsItemView(
    mode: Mode,
    activity: BaseActivity,
    viewModel: ViewModel,
    newsItem: NewsItem3,
    newsFeeds: List<NewsFeed3>,
    segmentTitle: String?,
    isLastItem: Boolean = false,
    bookmarkListener: ((Boolean) -> Unit)? = null,
) {
    // The whole row is the click target, and the ripple is bounded to it. The title column takes
    // the width left over beside the fixed thumbnail.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(
                interactionSource = MutableInteractionSource(),
                indication = ripple(bounded = true),
                onClick = { showNewsItemDetails(mode, activity, viewModel, newsItem, newsFeeds, segmentTitle) }
            )
            .padding(start = 22.dp, end = 22.dp)
    ) {
        Row(modifier = Modifier.fillMaxWidth()) {
            Column(modifier = Modifier
                .weight(1f)
                .padding(top = 18.dp, end = 10.dp)) {

                // The 66dp minimum height keeps rows with short titles level with the 89dp
                // thumbnail plus its padding.
                NewsText(
                    Modifier
                        .padding(end = 10.dp, bottom = 5.dp)
                        .fillMaxWidth()
                        .heightIn(min = 66.dp),
                    newsItem.promoTable.title ?: "",
                    colorResource(R.color.color_on_primary),
                    18.dp.scaleBy(0.5),
                    FontWeight.SemiBold
                )

                NewsItemFooterView(activity, viewModel, newsItem, bookmarkListener)
            }

            // The thumbnail is a fixed 118×89dp image requested at phone-thumbnail size.
            NewsImage(
                Modifier
                    .padding(top = 22.dp, bottom = 22.dp)
                    .size(width = 118.dp, height = 89.dp),
                5,
                imageUrl = newsItem.imageUrl(ImageSize.PHONE_THUMBNAIL),
                placeHolder = null
            )
        }

        // The final story of the feed is drawn without a divider under it.
        if (!isLastItem) {
            ListDivider()
        }
    }
}

/**
 * Full-width story with a 200dp image above the title and footer. It is used for the pinned first
 * ranked story. Tablets get 10dp padding on every side. Phones get 20dp on the sides and top and
 * none at the bottom. marginTop is added to the top padding; for example, on a phone marginTop 5
 * gives 25dp. Only phones draw the divider.
 */
@Composable
fun LargeNewsItemView(
    mode: Mode,
    activity: BaseActivity,
    viewModel: ViewModel,
    newsItem: NewsItem3,
    newsFeeds: List<NewsFeed3>,
    segmentTitle: String?,
    isLastItem: Boolean = false,
    marginTop: Int = 0,
    bookmarkListener: ((Boolean) -> Unit)? = null
) {
    val padding: Int = if (isTablet()) 10 else 20
    val paddingBottom: Int = if (isTablet()) padding else 0
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(
                interactionSource = MutableInteractionSource(),
                indication = ripple(bounded = true)
            ) {
                showNewsItemDetails(mode, activity, viewModel, newsItem, newsFeeds, segmentTitle)
            }
            .padding(start = padding.dp, top = (padding + marginTop).dp, end = padding.dp, bottom = paddingBottom.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(200.dp),
            contentAlignment = Alignment.TopStart
        ) {
            NewsImage(
                modifier = Modifier
                    .fillMaxSize()
                    .clip(RoundedCornerShape(5.dp)),
                imageUrl = newsItem.imageUrl(ImageSize.PHONE_THUMBNAIL_LARGE)
            )
        }
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            val title = newsItem.promoTable.title ?: ""
            NewsText(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 15.dp, bottom = 10.dp),
                text = title,
                color = colorResource(id = R.color.color_on_primary),
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold,
            )

            NewsItemFooterView(activity, viewModel, newsItem, bookmarkListener)
        }
        if (!isLastItem && (!isTablet())) {
            ListDivider()
        }
    }
}

@Composable
fun BreakingNewsItemView(mode: Mode, activity: BaseActivity, viewModel: ViewModel, item: NewsItem3, newsFeeds: List<NewsFeed3>, segmentTitle: String?) {
    // The light or dark banner is chosen with Utils.isNightMode. The item's isAlert() decides
    // between the alert and breaking label and colour.
    val context = LocalContext.current
    if (!Utils.isNightMode(context)) {
        BanneredNewsItemLight(item.promoTable.title ?: "", item.isAlert(), isTablet(), {showNewsItemDetails(mode, activity, viewModel, item, newsFeeds, segmentTitle) })
    } else {
        BanneredNewsItemDark(item.promoTable.title ?: "", item.isAlert(), isTablet(), {showNewsItemDetails(mode, activity, viewModel, item, newsFeeds, segmentTitle) })
    }
}

@Composable
fun WeatherAlertsView(activity: BaseActivity, items: List<Any?>) {
    // Taps open the closings or weather alerts deep link only inside NewsTabsActivity; in other
    // activities they do nothing. The row loses its bottom margin when the items contain a
    // breaking banner.
    WeatherAlerts(hasBreakingNewsItem(items), false, {
        if (activity is NewsTabsActivity) activity.openDeepLink("/closings")
    }, {
        if (activity is NewsTabsActivity) activity.openDeepLink("/weatheralerts")
    })
}

// Breaking (or alert) banner on a light theme: the whole banner takes the label's colour.
@Composable
fun BanneredNewsItemLight(title: String, isAlert: Boolean, isTablet: Boolean, onClick: () -> Unit) {
    BanneredNewsItem(
        title, isAlert, isTablet, bannerColor(isAlert), colorResource(R.color.white),
        colorResource(R.color.white), onClick
    )
}

// Breaking (or alert) banner on a dark theme: a dark banner with the label in its colour.
@Composable
fun BanneredNewsItemDark(title: String, isAlert: Boolean, isTablet: Boolean, onClick: () -> Unit) {
    BanneredNewsItem(
        title, isAlert, isTablet, colorResource(R.color.color_primary_alt), bannerColor(isAlert),
        colorResource(R.color.color_on_primary), onClick
    )
}

/**
 * Alerts use the accent colour and breaking news uses the live video colour. The light banner
 * fills its background with this colour; the dark banner uses it for the label.
 */
@Composable
private fun bannerColor(isAlert: Boolean): Color =
    colorResource(if (isAlert) R.color.color_accent else R.color.live_video_color)

@Composable
private fun BanneredNewsItem(
    title: String,
    isAlert: Boolean,
    isTablet: Boolean,
    background: Color,
    labelColor: Color,
    titleColor: Color,
    onClick: () -> Unit
) {
    // Modifier order matters here. The padding before clip acts as an outer margin. The background
    // and click ripple are clipped to the rounded card. The final 15dp padding sits inside the
    // coloured area. Merged semantics make the banner read as one node, for example "BREAKING NEWS
    // <title>".
    val label = if (isAlert) ALERT_LABEL else BREAKING_LABEL
    val margin = if (isTablet) 10.dp else 20.dp
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = margin, top = 10.dp, end = margin)
            .clip(RoundedCornerShape(5.dp))
            .background(background)
            .clickable(onClick = onClick)
            .semantics(mergeDescendants = true) { contentDescription = "$label $title" }
            .padding(15.dp)
    ) {
        NewsText(text = label, color = labelColor, fontSize = 12.sp, fontWeight = FontWeight.ExtraBold)
        NewsText(
            modifier = Modifier.padding(top = 5.dp),
            text = title,
            color = titleColor,
            fontSize = 18.sp,
            fontWeight = FontWeight.SemiBold
        )
    }
}

// Row of the closings and weather alerts counts (WeatherAlertsType.amt); a type with none is left
// out. Above a breaking banner (which brings its own top margin) the row needs no bottom margin;
// the weather tab supplies its own side margins.
@Composable
fun WeatherAlerts(
    hasBreakingNews: Boolean = false,
    isWeather: Boolean = false,
    onViewClosings: () -> Unit,
    onViewWeatherAlerts: () -> Unit
) {
    // Zero side margin on the weather tab. Elsewhere, 10dp on tablets and 20dp on phones, matching
    // the banners.
    val side = if (isWeather) 0.dp else if (isTablet()) 10.dp else 20.dp
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = side, top = 10.dp, end = side, bottom = if (hasBreakingNews) 0.dp else 10.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        // Types are drawn in enum declaration order. Closings use the accent colour and open
        // onViewClosings; the other type uses the live video colour and opens onViewWeatherAlerts.
        WeatherAlertsType.values().forEach { type ->
            val amt = type.amt ?: 0
            if (amt > 0) {
                NewsText(
                    modifier = Modifier
                        .clip(RoundedCornerShape(5.dp))
                        .background(colorResource(if (type == WeatherAlertsType.CLOSINGS) R.color.color_accent else R.color.live_video_color))
                        .clickable(onClick = if (type == WeatherAlertsType.CLOSINGS) onViewClosings else onViewWeatherAlerts)
                        .padding(horizontal = 12.dp, vertical = 8.dp),
                    text = "${type.displayName} ($amt)",
                    color = colorResource(R.color.white),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold
                )
            }
        }
    }
}

// While more items exist, requests the next page and shows a progress spinner.
@Composable
fun AutoLoadMoreView(mode: Mode, viewModel: ViewModel, segmentTitle: String? = null) {
    // NORMAL mode expects a NewsViewModel. Every other mode expects a SearchViewModel, so any
    // other view model fails the cast.
    val hasNext = if (mode == Mode.NORMAL) {
        (viewModel as NewsViewModel).hasNext(segmentTitle)
    } else {
        (viewModel as SearchViewModel).hasNext()
    }
    // With no next page the row composes nothing and takes no height.
    if (hasNext) {
        // The next page is requested once each time this row enters the composition.
        LaunchedEffect(Unit) {
            // Precondition: NORMAL mode needs a non-null segmentTitle, or the request throws.
            if (mode == Mode.NORMAL) {
                (viewModel as NewsViewModel).moreSegmentStories(segmentTitle!!)
            } else {
                (viewModel as SearchViewModel).moreResults()
            }
        }
        // The spinner is centred in an 80dp row at the end of the list.
        Box(modifier = Modifier
            .fillMaxWidth()
            .height(80.dp), contentAlignment = Alignment.TopStart) {
            CircularProgressIndicator(modifier = Modifier
                .size(40.dp)
                .align(Alignment.Center), color = colorResource(R.color.color_on_primary), strokeWidth = 2.dp)
        }
    }
}

// Horizontal row of featured items over a vertical gradient background.
@Composable
fun Carousel(items: List<CarouselItem>, onItemSelected: (CarouselItem) -> Unit) {
    // Colours and the description are resolved here because they are composable calls, and the
    // semantics lambda below is not a composable context.
    val gradientStartColor = colorResource(R.color.section_gradient_start_color)
    val gradientEndColor = colorResource(R.color.section_gradient_end_color)
    val featuredCarouselCd = stringResource(R.string.cd_featured_carousel)
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                brush = Brush.verticalGradient(
                    listOf(
                        gradientStartColor,
                        gradientEndColor
                    )
                )
            )
            .semantics {
                contentDescription = featuredCarouselCd
            },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        LazyRow {
            // First and last are found by equality, so only the ends of the row get the wider
            // outer padding.
            items(items) { item -> CarouselItem(item, items.first() == item, items.last() == item, onItemSelected) }
        }
    }
}

// Draws a single carousel item, with its accessibility description, clickable card, image and title.

@Composable
fun CarouselItem(
    item: CarouselItem,
    firstItem: Boolean = false,
    lastItem: Boolean = false,
    onItemSelected: (CarouselItem) -> Unit
) {
    // Unknown item types add an empty suffix, so the description becomes the title followed by a
    // space.
    val itemType = when (item.itemType) {
        "internal-link" -> stringResource(R.string.cd_web_link)
        "feed" -> stringResource(R.string.cd_feed)
        "external-link" -> stringResource(R.string.cd_web_link)
        else -> ""
    }
    val contentDescription = item.title + " " + itemType

    val cardWidth = 141.dp
    val cardImageHeight = 80.dp

    // Each side's padding is reduced by 10dp outside the card, and the card adds 10dp inside its
    // click area. The first and last cards therefore sit 20dp from the row edges, with the outer
    // 10dp outside the ripple. Neighbouring images are also 20dp apart.
    val startPadding = if (firstItem) 20.dp else 10.dp
    val endPadding = if (lastItem) 20.dp else 10.dp

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .padding(
                start = startPadding - 10.dp,
                top = 20.dp,
                end = endPadding - 10.dp,
                bottom = 20.dp
            )
            .semantics(mergeDescendants = true) { this@semantics.contentDescription = contentDescription }
            .clip(shape = RoundedCornerShape(5.dp))
            .clickable(
                interactionSource = MutableInteractionSource(),
                indication = ripple(true),
                onClick = {
                    onItemSelected(item)
                }
            )
            .padding(10.dp)
    ) {
        // The image and title share the card width (141dp), so titles wrap under their image.
        NewsImage(
            modifier = Modifier
                .size(cardWidth, cardImageHeight)
                .clip(RoundedCornerShape(5.dp)),
            imageUrl = item.image
        )
        NewsText(
            modifier = Modifier
                .width(cardWidth)
                .padding(top = 10.dp),
            text = item.title,
            color = colorResource(R.color.color_on_primary),
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Center
        )
    }
}

@Composable
fun NewsItemFooterView(
    activity: BaseActivity,
    viewModel: ViewModel,
    newsItem: NewsItem3,
    bookmarkListener: ((Boolean) -> Unit)? = null
) {
    // With accessibility enabled the footer is not shown at all, so there are no bookmark or share
    // buttons and no date.
    if (activity.isAccessibilityEnabled()) return

    val bookmarkButtonDescription = stringResource(R.string.cd_bookmark_button)
    val shareButtonDescription = stringResource(R.string.cd_share_button)
    val bookmarkEventDescription = stringResource(R.string.ed_bookmark)
    val unbookmarkEventDescription = stringResource(R.string.ed_unbookmark)

    // published and updated are in seconds; they are rounded and converted to milliseconds.
    // updated is used only when it is later than published. For example, published 100.4 and
    // updated 200 give 200000ms.
    val timeStampPub = (newsItem.published.roundToInt() * 1000L)
    val timeStampUpd = if (newsItem.updated > newsItem.published) (newsItem.updated.roundToInt() * 1000L) else timeStampPub

    // Starts unbookmarked each time the footer enters the composition. Only bookmarkAction's
    // callback changes it.
    val isBookmarked = remember { mutableStateOf(false) }

    // The callback receives the new bookmark value and a rollBack flag.
    val bookmarkAction = NewsItemActionFactory.BookmarkAction { bookmarkValue, rollBack ->
        // The icon state always follows the value; listener and accessibility event only fire when not rolled back
        isBookmarked.value = bookmarkValue
        if (!rollBack) {
            bookmarkListener?.invoke(bookmarkValue)
            val descString = if (isBookmarked.value) bookmarkEventDescription else unbookmarkEventDescription
            activity.sendAccessibilityEvent(descString)
        }
    }

    // The bookmark action goes through prepareState. Sharing uses a separate factory for the same
    // item.
    val bookmarkAF = NewsItemActionFactory(newsItem = newsItem, activity = activity).prepareState(bookmarkAction)
    val shareAction = NewsItemActionFactory.ShareAction()
    val shareAF = NewsItemActionFactory(newsItem = newsItem, activity = activity)

    // The negative offset moves the footer 18dp left and 14dp up, into the padding of the title
    // column above it.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .offset(-(18.dp), (-14).dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Bottom
    ) {
        /** Bookmark Button */
        Box(
            modifier = Modifier
                .padding(start = 10.dp)
                .size(width = 30.dp, height = 40.dp)
                .offset(y = 8.dp)
                .clickable { bookmarkAF.invokeAction(bookmarkAction) },
            contentAlignment = Alignment.TopStart
        ) {
            // The filled icon shows a bookmarked item and the outline icon an unbookmarked one.
            // Both are tinted with the same semi-transparent colour as the share icon.
            Image(
                painter = painterResource(
                    id = if (isBookmarked.value)
                        R.drawable.ic_bookmark else R.drawable.ic_bookmark_border
                ),
                contentDescription = bookmarkButtonDescription,
                modifier = Modifier
                    .size(22.dp)
                    .align(Alignment.Center),
                colorFilter = ColorFilter.tint(colorResource(R.color.color_on_primary_semi))
            )
        }
        /** Share Button */
        Box(
            modifier = Modifier
                .padding(end = 10.dp)
                .size(width = 30.dp, height = 40.dp)
                .offset(y = 8.dp)
                .clickable { shareAF.invokeAction(shareAction) },
            contentAlignment = Alignment.TopStart
        ) {
            // Tapping the share button's box runs ShareAction through shareAF. The icon inside is
            // 20dp, slightly smaller than the 22dp bookmark icon.
            Image(
                painter = painterResource(id = R.drawable.ic_share),
                contentDescription = shareButtonDescription,
                modifier = Modifier
                    .size(20.dp)
                    .align(Alignment.Center),
                colorFilter = ColorFilter.tint(colorResource(R.color.color_on_primary_semi))
            )
        }
        /** NewsItem Date */
        NewsText(text = UpdateDateUtils.getMinutesAgoWithText(timeStampUpd, viewModel !is SearchViewModel).second ?: "",
            modifier = Modifier.padding(bottom = 1.dp),
            color = colorResource(R.color.color_on_primary_semi),
            fontSize = 12.sp,
            fontWeight = FontWeight.SemiBold
        )
    }
}

// Builds the ad category path for a feed: the category if given, otherwise the segment
// with spaces replaced by underscores, falling back to "home".

@Composable
fun adCategoryForSegment(segment: String?, category: String?): String =
    if (category != null) {
        "news/" + category
    } else {
        "news/" + (segment?.replace(" ", "_") ?: "home")
    }
