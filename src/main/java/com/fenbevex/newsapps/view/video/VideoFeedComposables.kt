/*
 * Renders a pull-to-refresh video feed for either a WatchViewModel or a SearchViewModel, using a
 * lazy grid on tablets and a lazy list otherwise. VideoFeedView observes the view model's loading,
 * refreshing and feed LiveData and flattens the feed through videoFeedItems. It hands the flat
 * item list and the original feed list to VideoFeedList or VideoFeedGrid. Both containers draw
 * each NewsItem with VideoItemView and the trailing AutoLoadMoreType entry with
 * AutoLoadMoreVideosView, which asks for the next page when it is composed. A shared
 * MutableState<Int> carries scroll requests: -2 means idle, -1 means top and a non-negative value
 * means an item index, and the containers reset it to -2 once handled.
 */
package com.fenbevex.newsapps.view.video

import android.widget.ImageView
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import com.google.android.material.appbar.AppBarLayout
import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.fragment.base.BaseFragment
import com.fenbevex.newsapps.model.news.NewsFeed
import com.fenbevex.newsapps.model.news.NewsItem
import com.fenbevex.newsapps.utils.article.UpdateDateUtils
import com.fenbevex.newsapps.utils.configuration.NewsAppConfiguration
import com.fenbevex.newsapps.view.base.DownsampledGlideImage
import com.fenbevex.newsapps.view.base.EmptyStateView
import com.fenbevex.newsapps.view.base.ListDivider
import com.fenbevex.newsapps.view.base.LoadingView
import com.fenbevex.newsapps.view.base.NewsText
import com.fenbevex.newsapps.view.base.isTablet
import com.fenbevex.newsapps.viewmodel.search.SearchViewModel
import com.fenbevex.newsapps.viewmodel.video.WatchViewModel
import java.util.LinkedList
import java.util.Locale
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

/**
 * Formats for the duration badge, minutes then seconds; the second inserts a zero, so 125 seconds
 * shows as 2:05 rather than 2:5.
 */
private const val TIME_FORMAT = "%d:%d"
private const val TIME_FORMAT_LEADING_ZERO_SEC = "%d:0%d"
/**
 * Pieces of the spoken description built in VideoItemView; they are fixed English text, not string
 * resources.
 */
private const val ACCESSIBILITY_DURATION = "duration"
private const val SINGLE_SPACE = " "
private const val COMMA = ","
private const val ACCESSIBILITY_LIVE_VIDEO_TYPE_PREFIX = "Live Video"
private const val ACCESSIBILITY_VIDEO_TYPE_PREFIX = "Video"
private const val ACCESSIBILITY_MINUTES_FORMAT = "%d minutes"
private const val ACCESSIBILITY_SECONDS_FORMAT = "%d seconds"

/**
 * Top-level feed that picks its data source by the runtime type of viewModel. It shows either a
 * spinner or the list or grid inside a SwipeRefresh whose pull calls the matching refresh method.
 * Only WatchViewModel and SearchViewModel are wired to LiveData, and for any other type the pull
 * does nothing. The caller owns scrollToItemState and currentVideoState and they are passed
 * straight through, so the caller can trigger scrolls and mark the playing item.
 */
@Composable
fun VideoFeedView(
    mode: Mode,
    fragment: BaseFragment,
    viewModel: ViewModel,/*WatchViewModel or SearchViewModel*/
    currentVideoState: MutableState<NewsItem>,
    scrollToItemState: MutableState<Int> = mutableStateOf(-2),
    landscapeState: MutableState<Boolean>,
    appBarOffsetState: MutableState<Pair<AppBarLayout, Int>?>? = null,
    itemClickListener: (NewsItem, List<NewsFeed>) -> Unit,
    emptyStateCallback: ((Boolean) -> Unit)? = null,
    loadingViewOffsetY: Dp = (-80).dp,
) {
    val loading by when (viewModel) {
        is WatchViewModel -> viewModel.loading.observeAsState(false)
        is SearchViewModel -> viewModel.loading.observeAsState(false)
        else -> MutableLiveData<Boolean>().observeAsState()
    }
    val refreshing by when (viewModel) {
        is WatchViewModel -> viewModel.refreshing.observeAsState(false)
        is SearchViewModel -> viewModel.refreshing.observeAsState(false)
        else -> MutableLiveData<Boolean>().observeAsState(false)
    }
    val newsFeed by when (viewModel) {
        is WatchViewModel -> viewModel.videos.observeAsState(emptyList())
        is SearchViewModel -> viewModel.searchResults.observeAsState(emptyList())
        else -> MutableLiveData<List<NewsFeed>>().observeAsState(emptyList())
    }

    // Only search results can be asked to jump to the top: when scrollToTop emits true, the shared
    // scroll state becomes -1, which the list or grid turns into a scroll to index 0.
    if (viewModel is SearchViewModel) {
        val scrollToTopListener = remember(scrollToItemState) {
            Observer<Boolean> { scrollToTop ->
                if (scrollToTop) {
                    scrollToItemState.value = -1
                }
            }
        }
        // The observer is registered with the fragment as lifecycle owner and is removed when this
        // view leaves the composition; remember keeps the same observer across recompositions, keyed
        // on scrollToItemState.
        DisposableEffect(viewModel, fragment, scrollToTopListener) {
            viewModel.scrollToTop.observe(fragment, scrollToTopListener)
            onDispose {
                viewModel.scrollToTop.removeObserver(scrollToTopListener)
            }
        }
    }

    // Recomputed on each recomposition from the current feed; videoItems is what gets drawn, and
    // allVideos is the unflattened feed handed to the click listener.
    val pair = videoFeedItems(mode, newsFeed)
    val videoItems: List<Any> = pair.first
    val allVideos: List<NewsFeed> = pair.second
    SwipeRefresh(
        state = rememberSwipeRefreshState(refreshing),
        onRefresh = {
            when (viewModel) {
                is WatchViewModel -> {
                    viewModel.refreshShelfVideos(updateUI = true, manualRefresh = true)
                }
                is SearchViewModel -> {
                    viewModel.refreshData()
                }
            }
        },
        modifier = Modifier.fillMaxSize(),
    ) {
        // Refreshing alone keeps the feed visible under the SwipeRefresh indicator; only loading
        // swaps it for the spinner.
        if (!loading!!) {
            // Tablets get the grid, which is the only path that uses landscapeState.
            if (isTablet()) {
                VideoFeedGrid(
                    mode,
                    viewModel,
                    videoItems,
                    allVideos,
                    currentVideoState,
                    scrollToItemState,
                    landscapeState,
                    appBarOffsetState,
                    itemClickListener,
                    emptyStateCallback,
                )
            } else {
                VideoFeedList(
                    mode,
                    viewModel,
                    videoItems,
                    allVideos,
                    currentVideoState,
                    scrollToItemState,
                    appBarOffsetState,
                    itemClickListener,
                    emptyStateCallback,
                )
            }
        } else {
            // While loading, the host's empty-state callback receives false.
            emptyStateCallback?.invoke(false)
            // The vertical scroll gives SwipeRefresh a scrollable child, so the pull gesture still
            // works while the spinner shows; loadingViewOffsetY, -80 dp by default, lifts the
            // spinner above the center.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
            ) {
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
 * Phone layout: a single-column lazy list with a divider under each video. It reports emptiness to
 * the host, draws EmptyStateView for an empty non-search feed and serves scroll requests from
 * scrollToItemState. The nested-scroll interop connection passes list scrolling on to an enclosing
 * View hierarchy, such as a collapsing AppBarLayout.
 */
@Composable
fun VideoFeedList(
    mode: Mode,
    viewModel: ViewModel,/*WatchViewModel or SearchViewModel*/
    videoItems: List<Any>,
    allVideos: List<NewsFeed>,
    currentVideoState: MutableState<NewsItem>,
    scrollToItemState: MutableState<Int>,
    appBarOffsetState: MutableState<Pair<AppBarLayout, Int>?>? = null,
    itemClickListener: (NewsItem, List<NewsFeed>) -> Unit,
    emptyStateCallback: ((Boolean) -> Unit)? = null,
) {
    // Delegated to the shared state, so writing scrollToIndex below writes the caller's state.
    var scrollToIndex by scrollToItemState
    val currentVideo by currentVideoState
    val coroutineScope = rememberCoroutineScope()
    val listState = rememberLazyListState()

    // Called during composition, so the host hears the current emptiness on every recomposition,
    // not only when it changes.
    emptyStateCallback?.invoke(videoItems.isEmpty())

    // Search feeds show no EmptyStateView here and report emptiness only through
    // emptyStateCallback; other feeds draw it beneath the list, which stays in place.
    if (videoItems.isEmpty() && viewModel !is SearchViewModel) {
        EmptyStateView(appBarOffsetState = appBarOffsetState)
    }

    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .nestedScroll(rememberNestedScrollInteropConnection()),
        state = listState
    ) {
        // Entries are either NewsItem rows or the AutoLoadMoreType sentinel, and any other type
        // renders nothing. A row counts as playing when it equals the caller's current video.
        items(videoItems) { item ->
            when (item) {
                is NewsItem -> VideoItemView(
                    newsItem = item,
                    viewModel = viewModel,
                    isPlaying = currentVideo == item,
                    showDivider = true,
                    onClick = { clickedItem -> itemClickListener(clickedItem, allVideos) },
                )
                is AutoLoadMoreType -> AutoLoadMoreVideosView(mode, viewModel)
            }
        }
    }
    // Restarts whenever the requested index changes. Example: a request of -1 scrolls to index 0,
    // and a request of 7 with only 5 entries does not scroll. Either way the state goes back to
    // -2, which reruns this effect but fails the >= -1 check, so it stays idle until the next
    // request. Indices count videoItems entries, the sentinel included.
    LaunchedEffect(scrollToIndex) {
        if (scrollToIndex >= -1) {
            coroutineScope.launch {
                // -1 stands for the top of the feed
                val index = if (scrollToIndex == -1) 0 else scrollToIndex
                if (index in videoItems.indices) {
                    listState.scrollToItem(index)
                }
                scrollToIndex = -2
            }
        }
    }
}

/**
 * Tablet layout with the same emptiness reporting, empty state and scroll-request handling as
 * VideoFeedList, but drawn as a fixed-column grid without dividers.
 */
@Composable
fun VideoFeedGrid(
    mode: Mode,
    viewModel: ViewModel,/*WatchViewModel or SearchViewModel*/
    videoItems: List<Any>,
    allVideos: List<NewsFeed>,
    currentVideoState: MutableState<NewsItem>,
    scrollToItemState: MutableState<Int>,
    landscapeState: MutableState<Boolean>,
    appBarOffsetState: MutableState<Pair<AppBarLayout, Int>?>? = null,
    itemClickListener: (NewsItem, List<NewsFeed>) -> Unit,
    emptyStateCallback: ((Boolean) -> Unit)? = null,
) {
    var scrollToIndex by scrollToItemState
    val currentVideo by currentVideoState
    val coroutineScope = rememberCoroutineScope()
    val gridState = rememberLazyGridState()
    // Three columns in landscape and two in portrait; the span lambda below uses the same count so
    // the load-more row fills exactly one row.
    val gridColCount: Int = if (landscapeState.value) 3 else 2

    emptyStateCallback?.invoke(videoItems.isEmpty())

    if (videoItems.isEmpty() && viewModel !is SearchViewModel) {
        EmptyStateView(appBarOffsetState = appBarOffsetState)
    }

    LazyVerticalGrid(
        columns = GridCells.Fixed(gridColCount),
        modifier = Modifier
            .fillMaxSize()
            .nestedScroll(rememberNestedScrollInteropConnection()),
        state = gridState
    ) {
        items(
            videoItems,
            span = { item ->
                // the load more indicator takes the whole row
                if (item is AutoLoadMoreType) GridItemSpan(gridColCount) else GridItemSpan(1)
            }
        ) { item ->
            when (item) {
                is NewsItem -> VideoItemView(
                    newsItem = item,
                    viewModel = viewModel,
                    isPlaying = currentVideo == item,
                    showDivider = false,
                    onClick = { clickedItem -> itemClickListener(clickedItem, allVideos) },
                )
                is AutoLoadMoreType -> AutoLoadMoreVideosView(mode, viewModel)
            }
        }
    }

    // Indices count entries in videoItems order, so index n is the n-th entry whatever the column
    // count. Handling of -1, out-of-range values and the reset to -2 matches VideoFeedList.
    LaunchedEffect(scrollToIndex) {
        if (scrollToIndex >= -1) {
            coroutineScope.launch {
                // -1 stands for the top of the feed
                val index = if (scrollToIndex == -1) 0 else scrollToIndex
                if (index in videoItems.indices) {
                    gridState.scrollToItem(index)
                }
                scrollToIndex = -2
            }
        }
    }
}

/**
 * Flattens the feed: every NewsItem of every NewsFeed goes into one list in feed order, and the
 * NewsFeed list itself is copied as it is. Example: feeds with 3 and 2 items in a non-search mode
 * give 6 entries, five videos then an AutoLoadMoreType, plus a 2-entry feed list. An empty feed
 * gives two empty lists and no load-more entry, so paging never starts from an empty feed.
 */
private fun videoFeedItems(
    mode: Mode,
    newsFeed: List<NewsFeed>,
): Pair<List<Any>, List<NewsFeed>> {
    val videoItems: MutableList<Any> = LinkedList()
    val allVideos: MutableList<NewsFeed> = LinkedList()
    if (newsFeed.isNotEmpty()) {
        allVideos.clear()
        allVideos.addAll(newsFeed)
        for (i in newsFeed.indices) {
            videoItems.addAll(newsFeed[i].newsItems)
        }

        // only add auto load more if we are in watch module
        if (mode != Mode.SEARCH) {
            videoItems.add(AutoLoadMoreType())
        }
    }

    return Pair(videoItems, allVideos)
}

/**
 * One video card with an image, a duration badge, an optional Now Playing label, an optional live
 * tag, the title and a relative date. The whole card is one clickable accessibility node whose
 * description is built up front, and clicking the item already playing does nothing.
 */
@Composable
fun VideoItemView(
    newsItem: NewsItem,
    viewModel: ViewModel,
    isPlaying: Boolean,
    showDivider: Boolean,
    onClick: (newsItem: NewsItem) -> Unit,
) {
    // Horizontal inset of the image only, in dp; the text column below always uses 15 dp.
    val leftRightPadding = if (isTablet()) 10 else 15

    val duration: Pair<Int, Int> = videoDurationMinutesAndSeconds(newsItem)
    val minutes = duration.first
    val seconds = duration.second

    // Spoken description. Only itemType "video" gets the plain prefix, and every other type is
    // announced as live video. Example: itemType "video", title "Storm" and duration 125 give
    // "Video,Storm, duration 2 minutes 5 seconds ". With a zero or missing duration, the duration
    // words are left out.
    val buildSb: StringBuilder =
        if (newsItem.itemType == "video") {
            StringBuilder(ACCESSIBILITY_VIDEO_TYPE_PREFIX)
                .append(COMMA)
        } else {
            StringBuilder(ACCESSIBILITY_LIVE_VIDEO_TYPE_PREFIX)
                .append(COMMA)
                .append(SINGLE_SPACE)
        }

    buildSb.append(newsItem.title).append(COMMA).append(SINGLE_SPACE)

    if (minutes > 0 || seconds > 0) {
        buildSb.append(ACCESSIBILITY_DURATION).append(SINGLE_SPACE)
    }

    if (minutes > 0) {
        buildSb.append(String.format(ACCESSIBILITY_MINUTES_FORMAT, minutes)).append(SINGLE_SPACE)
    }

    if (seconds > 0) {
        buildSb.append(String.format(ACCESSIBILITY_SECONDS_FORMAT, seconds)).append(SINGLE_SPACE)
    }

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .fillMaxWidth()
            .clickable {
                if (!isPlaying) {
                    onClick(newsItem)
                }
            }
            .semantics(mergeDescendants = true) {}
            .clearAndSetSemantics {
                contentDescription = buildSb.toString()
            }
    ) {
        val topVideoImagePadding = 20

        // image - we default to live streaming image for live video if main image is not present
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = leftRightPadding.dp,
                    top = topVideoImagePadding.dp,
                    end = leftRightPadding.dp,
                    bottom = 0.dp
                ),
        ) {
            // A missing or empty URL falls back to the station's live-stream image for either live
            // type spelling and to the station's default image otherwise; this branch checks type,
            // while the live tag below checks itemType.
            val imageUrl =
                if (newsItem.imageUrl.isNullOrEmpty() &&
                    (newsItem.type == "live-video" || newsItem.type == "live_video")
                ) {
                    NewsAppConfiguration.configuration.stationDetails.defaultLiveStreamImage
                } else if (newsItem.imageUrl.isNullOrEmpty()) {
                    //If image is null, set a backup image
                    NewsAppConfiguration.configuration.stationDetails.defaultImage
                } else {
                    newsItem.imageUrl
                }

            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(200.dp)
                    .background(colorResource(id = R.color.color_on_primary_semi_light)),
            ) {
                DownsampledGlideImage(
                    modifier = Modifier
                        .fillMaxSize()
                        .clipToBounds(),
                    url = imageUrl!!,
                    scaleType = ImageView.ScaleType.CENTER_CROP,
                )
            }

            val videoDuration = newsItem.duration

            // The badge shows only when a duration exists and rounds to a nonzero length. On a
            // playing card it moves to the bottom and takes the accent colour, because the Now
            // Playing label occupies the top-left corner.
            if (videoDuration != null) {
                // duration - check if seconds is less than 10, if so pad with leading '0' zero
                val duration = videoDurationMinutesAndSeconds(newsItem)
                val minutes = duration.first
                val seconds = duration.second
                if (minutes != 0 || seconds != 0) {
                    // Seconds below 10 use the leading-zero format, so 65 seconds reads 1:05.
                    val timeText = if (seconds < 10) {
                        String.format(TIME_FORMAT_LEADING_ZERO_SEC, minutes, seconds)
                    } else {
                        String.format(TIME_FORMAT, minutes, seconds)
                    }

                    val alignment = if (isPlaying) Alignment.BottomStart else Alignment.TopStart
                    val color =
                        if (isPlaying) colorResource(id = R.color.color_accent) else colorResource(
                            id = R.color.white
                        )
                    val textColor =
                        if (isPlaying) colorResource(id = R.color.white) else colorResource(
                            id = R.color.black
                        )
                    Box(
                        modifier = Modifier
                            .align(alignment = alignment)
                            .padding(
                                vertical = 14.dp,
                                horizontal = 10.dp,
                            ),
                    ) {
                        NewsText(
                            modifier = Modifier
                                .background(color = color, shape = RoundedCornerShape(5.dp))
                                .padding(
                                    start = 10.dp,
                                    top = 2.dp,
                                    end = 10.dp,
                                    bottom = 2.dp
                                ),
                            text = timeText,
                            color = textColor,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.ExtraBold
                        )
                    }
                }
            }

            if (isPlaying) {
                NewsText(
                    modifier = Modifier
                        .align(Alignment.TopStart)
                        .background(colorResource(id = R.color.color_accent))
                        .padding(
                            start = 18.dp,
                            top = 8.dp,
                            end = 18.dp,
                            bottom = 8.dp
                        ),
                    text = stringResource(id = R.string.now_playing),
                    color = colorResource(id = R.color.white),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.SemiBold
                )
            }
        }

        Spacer(modifier = Modifier.height(10.dp))

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = 15.dp,
                    top = 0.dp,
                    end = 15.dp,
                    bottom = 0.dp
                ),
        ) {
            // Live tag shown only for itemType "live-video", uppercased with Locale.ROOT so the
            // result does not depend on the device locale.
            if (newsItem.itemType == "live-video") {
                Spacer(modifier = Modifier.height(0.dp))

                val color = colorResource(id = R.color.live_video_color)
                val liveVideoString: String = stringResource(id = R.string.live_video)

                NewsText(
                    modifier = Modifier
                        .background(
                            color = color, shape = RoundedCornerShape(5.dp)
                        )
                        .padding(
                            start = 10.dp,
                            top = 1.dp,
                            end = 10.dp,
                            bottom = 4.dp
                        ),
                    text = liveVideoString.uppercase(Locale.ROOT),
                    color = colorResource(id = R.color.white),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.ExtraBold,
                )

                Spacer(modifier = Modifier.height(5.dp))
            }

            Spacer(modifier = Modifier.height(5.dp))

            // Used for the date line only; the title is always SemiBold.
            val fontWeight = if (isTablet()) {
                FontWeight.SemiBold
            } else {
                FontWeight.Normal
            }

            NewsText(
                modifier = Modifier
                    .fillMaxWidth(),
                text = newsItem.title,
                color = colorResource(id = R.color.color_on_primary),
                fontWeight = FontWeight.SemiBold,
                fontSize = 16.sp,
            )

            // published and updated are in seconds and become milliseconds; for example 90.6
            // rounds to 91 and gives 91000. The later of the two wins.
            var timestamp = newsItem.published.roundToInt() * 1000L

            if (newsItem.updated > newsItem.published) {
                timestamp = newsItem.updated.roundToInt() * 1000L
            }

            // Only search results keep that value; other feeds use updateDate, also in seconds,
            // with 0 when it is null.
            timestamp = if (viewModel is SearchViewModel) {
                timestamp
            } else {
                (newsItem.updateDate ?: 0L) * 1000L
            }
            // Only the text half of the helper's pair is used, and a null or empty text leaves out
            // the date line and its spacer.
            val date =
                UpdateDateUtils.Factory.getMinutesAgoWithText(timestamp, viewModel !is SearchViewModel).second
                    ?: ""

            if (date.isNotEmpty()) {
                Spacer(modifier = Modifier.height(8.dp))

                NewsText(
                    modifier = Modifier,
                    text = date,
                    color = colorResource(id = R.color.color_on_primary),
                    fontWeight = fontWeight,
                    fontSize = 12.sp,
                )
            }
        }

        Spacer(modifier = Modifier.height(20.dp))
    }

    // The divider sits below the card, outside the clickable column, so it is not part of the tap
    // target.
    if (showDivider) {
        ListDivider()
    }
}

// Splits the duration, given in seconds, into minutes and seconds
@Composable
fun videoDurationMinutesAndSeconds(videoNewsItem: NewsItem): Pair<Int, Int> {
    // Rounds to whole seconds, and null counts as 0. Example: 125.4 becomes 125, giving 2 minutes
    // and 5 seconds.
    val duration = videoNewsItem.duration?.roundToInt() ?: 0

    return if (duration != 0) {
        Pair(duration / 60, duration % 60)
    } else {
        Pair(0, 0)
    }
}

/**
 * Paging trigger drawn as the feed's last entry: the lazy container composes it only once it
 * scrolls into view. While another page exists, it asks the view model for that page and shows a
 * spinner. Mode.NORMAL expects a WatchViewModel and any other mode a SearchViewModel, and a
 * mismatched pair throws ClassCastException. With no next page it draws nothing, so the feed
 * simply ends.
 */
@Composable
fun AutoLoadMoreVideosView(
    mode: Mode,
    viewModel: ViewModel, /*WatchViewModel or SearchViewModel*/
) {
    val nextEndPoint = if (mode == Mode.NORMAL) {
        (viewModel as WatchViewModel).hasNext()
    } else {
        (viewModel as SearchViewModel).hasNext()
    }
    // The load call runs during composition, so every recomposition of this entry calls it again
    // while hasNext stays true.
    if (nextEndPoint) {
        if (mode == Mode.NORMAL) {
            (viewModel as WatchViewModel).loadMoreVideos()
        } else {
            (viewModel as SearchViewModel).moreResults()
        }
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(80.dp)
        ) {
            CircularProgressIndicator(
                modifier = Modifier
                    .size(40.dp)
                    .align(Alignment.Center),
                color = colorResource(id = R.color.color_accent),
                strokeWidth = 2.dp,
            )
        }
    }
}
