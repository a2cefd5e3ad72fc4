/*
 * Builds the weather "today" screen in Compose: a pull-to-refresh container that reads the refresh
 * flag, weather feed and location from the view model, plus two layouts (a single column and a
 * two-column grid). Each layout puts the closings/alerts banner above a list of item-type markers.
 * getTodayItems picks those markers and their order from which inputs are non-null and whether the
 * device is a tablet. Each row is drawn by handing the whole list and an index to a per-item
 * composable. Both layouts watch a caller-owned Boolean and scroll back whenever its value
 * changes.
 */
package com.fenbevex.newsapps.view.weather.today

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.colorResource
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import com.google.android.material.appbar.AppBarLayout
import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.model.news.v3.NewsItem3
import com.fenbevex.newsapps.model.weather.WeatherFeed
import com.fenbevex.newsapps.model.weather.WeatherLocation
import com.fenbevex.newsapps.view.base.AdType
import com.fenbevex.newsapps.view.base.BottomListSpacer
import com.fenbevex.newsapps.view.base.BottomListSpacerType
import com.fenbevex.newsapps.view.base.isTablet
import com.fenbevex.newsapps.view.base.rememberComposeAdProvider
import com.fenbevex.newsapps.view.base.vm
import com.fenbevex.newsapps.view.news.WeatherAlerts
import com.fenbevex.newsapps.view.weather.today.delegate.WeatherTodayViewDelegate
import com.fenbevex.newsapps.viewmodel.weather.WeatherViewModel
import kotlinx.coroutines.launch
import java.util.LinkedList

private const val AD_CATEGORY: String = "weather/today"
/**
 * Height passed to the trailing spacer marker that getTodayItems adds on phones only.
 */
private const val BOTTOM_LIST_SPACE: Int = 80
private const val adUniqueId: String = "weather_today_list"

/**
 * Recomposes whenever any of the three observed LiveData streams emits. The feed and location stay
 * null until their first emission and are passed on as null.
 */
@Composable
fun WeatherTodayListView(
    delegate: WeatherTodayViewDelegate?,
    adTag: String,
    scrollToTopState: MutableState<Boolean>,
    radarMapAddedState: MutableState<Boolean>,
    appBarOffsetState: MutableState<Pair<AppBarLayout, Int>?>? = null
) {
    val weatherViewModel: WeatherViewModel by vm()
    // The initial false keeps the refresh indicator hidden until the view model reports a refresh.
    val refreshing = weatherViewModel.refreshing.observeAsState(false)
    val currentConditions = weatherViewModel.weatherData.observeAsState()
    val locationData = weatherViewModel.weatherLocation.observeAsState()
    Surface {
        SwipeRefresh(
            state = rememberSwipeRefreshState(isRefreshing = refreshing.value),
            onRefresh = WeatherTodayListViewRefresh(lazyOf(weatherViewModel)),
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(R.color.color_primary)),
            content = {
                weatherTodayListViewContent(
                    delegate = delegate,
                    adTag = adTag,
                    scrollToTopState = scrollToTopState,
                    radarMapAddedState = radarMapAddedState,
                    appBarOffsetState = appBarOffsetState,
                    weatherData = currentConditions.value,
                    weatherLocation = locationData.value
                )
            }
        )
    }
}

@Composable
fun WeatherTodayLazyColumn(
    todayItems: List<Any>,
    weatherFeed: WeatherFeed,
    weatherLocation: WeatherLocation,
    adTag: String,
    scrollToTopState: MutableState<Boolean>,
    radarMapAddedState: MutableState<Boolean>,
    delegate: WeatherTodayViewDelegate?
) {
    val rememberCoroutineScope = rememberCoroutineScope()
    val listState = rememberLazyListState()
    // Keeps the MutableState from the first composition; if a caller later passes a different
    // state object, this one is still the one observed.
    val scrollToTopStateInternal = remember { scrollToTopState }
    // Ad Provider
    val composeAdProvider = rememberComposeAdProvider()

    LazyColumn(
        state = listState,
        modifier = Modifier
            .background(colorResource(R.color.color_primary))
            .nestedScroll(rememberNestedScrollInteropConnection())
    ) {
        // The banner takes the first slot, so todayItems[i] sits at lazy-list index i + 1.
        item {
            weatherTodayHeaderItem(
                delegate = delegate
            )
        }
        // The element is ignored; the item composable gets the full list and the index and picks
        // its content from them.
        itemsIndexed(todayItems) { index, _ ->
            weatherTodayLazyColumnItem(
                list = todayItems,
                index = index,
                weatherData = weatherFeed,
                radarMapAddedState = radarMapAddedState,
                weatherLocation = weatherLocation,
                composeAdProvider = composeAdProvider,
                delegate = delegate
            )
        }
    }
    // Keyed on the Boolean's value, so this runs once on first composition and again on every
    // flip, in either direction (false→true or true→false), each time scrolling the list.
    LaunchedEffect(scrollToTopStateInternal.value) {
        // Launched in the composition-scoped coroutine scope rather than the effect's own scope,
        // so a scroll already under way is not cancelled when the key flips again.
        rememberCoroutineScope.launch {
            scrollTo(
                listState = listState
            )
        }
    }
}

@Composable
fun WeatherTodayLazyVerticalGrid(
    todayItems: List<Any>,
    weatherFeed: WeatherFeed,
    weatherLocation: WeatherLocation,
    scrollToTopState: MutableState<Boolean>,
    radarMapAddedState: MutableState<Boolean>,
    adTag: String,
    delegate: WeatherTodayViewDelegate?
) {
    val rememberCoroutineScope = rememberCoroutineScope()
    val listState = rememberLazyGridState()
    val scrollToTopStateInternal = remember { scrollToTopState }

    // Ad Provider
    val composeAdProvider = rememberComposeAdProvider()

    LazyVerticalGrid(
        modifier = Modifier
            .background(colorResource(R.color.color_primary))
            .nestedScroll(rememberNestedScrollInteropConnection()),
        columns = GridCells.Fixed(2),
        state = listState
    ) {
        // maxLineSpan is 2 here, so the banner fills its own row above the items.
        item(
            span = { GridItemSpan(maxLineSpan) }
        ) {
            weatherTodayGridHeaderItem(
                delegate = delegate
            )
        }
        itemsIndexed(todayItems) { index, _ ->
            weatherTodayGridItem(
                list = todayItems,
                index = index,
                weatherData = weatherFeed,
                radarMapAddedState = radarMapAddedState,
                weatherLocation = weatherLocation,
                composeAdProvider = composeAdProvider,
                delegate = delegate
            )
        }
        // A full-width bottom spacer closes the grid with a row of its own, so an odd number of
        // items never leaves the last cell sharing a row with it.
        item(
            span = { GridItemSpan(maxLineSpan) }
        ) {
            BottomListSpacer(BottomListSpacerType(0))
        }
    }
    LaunchedEffect(scrollToTopStateInternal.value) {
        rememberCoroutineScope.launch {
            // The grid state goes to scrollToTop, while the column uses scrollTo with a
            // LazyListState.
            scrollToTop(
                listState = listState
            )
        }
    }
}

// Item types for the today screen; tablets use a different order and no bottom spacer
@Composable
internal fun getTodayItems(
    weatherData: WeatherFeed?,
    newsItem: NewsItem3?,
    locationData: WeatherLocation?
): List<Any> {
    // Markers are built fresh on each call. ForecastType depends on newsItem, not on the weather
    // feed, and AdType is always added. On a phone with all three inputs present, the result is
    // CurrentConditions, Forecast, Ad, Radar, Daily, CurrentDetails, Spacer(80), which is seven
    // entries. On a tablet with all three present, it is CurrentConditions, Ad, Forecast, Daily,
    // Radar, CurrentDetails, which is six entries and fills three grid rows of two cells.
    return if (isTablet()) {
        LinkedList<Any>().let { list ->
            weatherData?.let {
                list.add(CurrentConditionsType())
            }
            list.add(AdType())
            newsItem?.let {
                list.add(ForecastType())
            }
            weatherData?.let {
                list.add(DailyType())
            }
            locationData?.let {
                list.add(RadarType())
            }
            weatherData?.let {
                list.add(CurrentDetailsType())
            }
            list
        }
    } else {
        LinkedList<Any>().let { list ->
            weatherData?.let {
                list.add(CurrentConditionsType())
            }
            newsItem?.let {
                list.add(ForecastType())
            }
            // With every input null, phones get only Ad followed by the spacer, and tablets only
            // Ad.
            list.add(AdType())
            locationData?.let {
                list.add(RadarType())
            }
            weatherData?.let {
                list.add(DailyType())
                list.add(CurrentDetailsType())
            }
            list.add(BottomListSpacerType(spaceHeight = BOTTOM_LIST_SPACE))
            list
        }
    }
}

// The closings and weather alerts banner heading the today list and grid.
@Composable
internal fun weatherTodayHeaderItem(delegate: WeatherTodayViewDelegate?) =
    WeatherAlerts(false, true, { delegate?.onViewClosings() }, { delegate?.onViewWeatherAlerts() })

/**
 * The grid reuses the list banner unchanged. With a null delegate, both banner callbacks do
 * nothing because of the safe calls.
 */
@Composable
internal fun weatherTodayGridHeaderItem(delegate: WeatherTodayViewDelegate?) =
    weatherTodayHeaderItem(delegate)
