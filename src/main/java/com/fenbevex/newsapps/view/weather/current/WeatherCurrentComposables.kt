package com.fenbevex.newsapps.view.weather.current

import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import com.google.android.material.appbar.AppBarLayout
import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.model.weather.WeatherFeed
import com.fenbevex.newsapps.utils.weather.WeatherUtils
import com.fenbevex.newsapps.view.base.AdType
import com.fenbevex.newsapps.view.base.BottomListSpacer
import com.fenbevex.newsapps.view.base.BottomListSpacerType
import com.fenbevex.newsapps.view.base.EmptyStateView
import com.fenbevex.newsapps.view.base.ListDivider
import com.fenbevex.newsapps.view.base.NewsText
import com.fenbevex.newsapps.view.base.isTablet
import com.fenbevex.newsapps.view.base.rememberComposeAdProvider
import com.fenbevex.newsapps.view.base.standardSideMargin
import com.fenbevex.newsapps.viewmodel.weather.WeatherViewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.LinkedList
import java.util.Locale
import kotlinx.coroutines.launch

/**
 * Creates a composable which shows the current weather conditions in a pull-to-refresh list,
 * or an empty state view while no weather data is available.
 *
 * @param adTag An ads tag passed down to the current details list
 * @param showAds Bool indicating whether we want to allow ads display
 * @param scrollToTopState A state variable that the details list observes which notifies it to scroll to the top
 * of the list when it changes.
 * @param appBarOffsetState A state variable that tracks the offset of a top toolbar, passed to the empty state view
 * shown while no weather data is available.
 */
@Composable
fun WeatherCurrentForecastListView(adTag: String, showAds: Boolean = true,
                                   scrollToTopState: MutableState<Boolean>,
                                   appBarOffsetState: MutableState<Pair<AppBarLayout, Int>?>? = null) {
    val context = LocalContext.current
    // Scope the view model to the hosting activity when there is one, otherwise to the
    // current ViewModelStoreOwner.
    val viewModel by if (context is ComponentActivity) {
        // viewModels() on the activity returns the same WeatherViewModel instance as other screens
        // of that activity, so refresh state and data are shared with them.
        context.viewModels<WeatherViewModel>()
    } else {
        val owner = LocalViewModelStoreOwner.current
        // Outside an activity, composition requires a ViewModelStoreOwner; without one this throws
        // IllegalStateException with the message below.
        checkNotNull(owner) {
            "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
        }
        // lazyOf wraps the already created instance so both branches yield a Lazy and can be used
        // with `by`.
        lazyOf(viewModel<WeatherViewModel>(owner))
    }
    val refreshing by viewModel.refreshing.observeAsState(initial = false)
    val currentWeather by viewModel.weatherData.observeAsState(initial = null)
    // Connect the surface to nested scrolling of the hosting view hierarchy
    Surface(
        Modifier.nestedScroll(rememberNestedScrollInteropConnection()))
    {
        // Pulling down triggers a manual refresh; the spinner follows the view model's refreshing
        // value, not the gesture.
        SwipeRefresh(state = rememberSwipeRefreshState(isRefreshing = refreshing),
            onRefresh = {
                viewModel.refreshData(manualRefresh = true)
            },
            Modifier
                .fillMaxSize()
                .background(colorResource(R.color.color_primary))
        )
        {
            if (null == currentWeather) {
                EmptyStateView(appBarOffsetState = appBarOffsetState)
            } else {
                // The non-null check above does not smart-cast a delegated property, so the value
                // is asserted here; both reads come from the same composition.
                CurrentDetailsListView(observedTime = currentWeather!!.currentConditions.time,
                    list = detailsAndAds(getDetails(currentWeather!!), showAds),
                    adTag = adTag, scrollToTopState)
            }
        }
    }
}

@Composable
fun CurrentDetailsListView(observedTime: String, list: List<Any>, adTag: String,
                           scrollToTopState: MutableState<Boolean>) {
    val scrollState = rememberCoroutineScope()
    val listState = rememberLazyListState()
    // Reading the MutableState's value here subscribes this composable to it, so any change of the
    // flag, true or false, restarts the LaunchedEffect below and scrolls to the top.
    val scrollToTop by remember { scrollToTopState }
    val sidePadding = standardSideMargin()
    // Tablets get a larger gap above the header to match their larger text sizes.
    val topContentMargin = if (isTablet()) 45.dp else 31.dp
    val adProvider = rememberComposeAdProvider()
    Column(
        Modifier
            .fillMaxWidth()
            .background(colorResource(R.color.color_primary))
    ) {
        LazyColumn(state = listState) {
            item {
                Spacer(Modifier.height(topContentMargin))
            }
            var dividerIndex = 0
            // Rows are dispatched by runtime type; any other item type renders nothing but still
            // occupies a list slot.
            itemsIndexed(list) { i, item ->
                when (item) {
                    is HeaderType -> { CurrentDetailsHeader(observedTime, sidePadding) }
                    is Pair<*, *> -> { CurrentDetail(item as Pair<String, String>, sidePadding, dividerIndex > 0)
                        // dividerIndex is captured and mutated inside the item lambda, so its
                        // value depends on the order in which rows are composed rather than on the
                        // row index; only the first detail composed in this list gets no divider.
                        dividerIndex += 1
                    }
                    is AdType -> {
                        // Every ad row uses the same unique id and category, so more than one
                        // AdType in the list would request ads under one id.
                        adProvider.AdItem(uniqueId = AD_UNIQUE_ID, category = AD_CATEGORY)
                    }
                    is BottomListSpacerType -> BottomListSpacer(item)
                    else -> { }
                }
            }
        }
    }
    // Scroll the list back to the top whenever scrollToTopState changes.
    LaunchedEffect(scrollToTop) {
        // The scroll runs in the scope from rememberCoroutineScope, so it is not cancelled when
        // the effect key changes again; a second change starts a further scroll alongside it.
        scrollState.launch {
            listState.scrollToItem(index = 0, scrollOffset = 0)
        }
    }
}

@Composable
fun CurrentDetailsHeader(observedTime: String, sideMargin: Dp) {
    var observedDate: Date? = null
    if (observedTime.isEmpty()) {
        // An empty observed time falls back to the current device time, so the header still shows
        // a time.
        observedDate = Date()
    } else {
        // Observed times carry no zone offset, so they are parsed as local time.
        val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
        // SimpleDateFormat.parse throws ParseException when the text does not match the pattern,
        // for example "2024-01-05T14:30:00"; a null result is not expected, which the later `!!`
        // relies on.
        observedDate = formatter.parse(observedTime)
    }
    // Locale.US keeps the AM/PM marker in English regardless of device locale, e.g. 14:30 is shown
    // as "02:30 PM".
    val dateFormat = SimpleDateFormat("hh:mm a", Locale.US)
    if (isTablet()) {
        Column(Modifier.padding(horizontal = sideMargin)) {
            NewsText(modifier = Modifier.padding(top = 0.dp),
                text = stringResource(id = R.string.weather_current_conditions_title).uppercase(
                    Locale.ROOT),
                color = colorResource(id = R.color.color_on_primary),
                fontSize = 21.sp,
                fontWeight = FontWeight.Bold)
            NewsText(modifier = Modifier.padding(bottom = 35.dp),
                text = stringResource(
                    id = R.string.weather_current_conditions_observed_format,
                    dateFormat.format(observedDate!!)),
                color = colorResource(id = R.color.color_on_primary),
                fontSize = 13.sp,
                fontWeight = FontWeight.Light)
        }
    } else {
        Column(Modifier.padding(horizontal = sideMargin)) {
            NewsText(modifier = Modifier.padding(top = 0.dp),
                text = stringResource(id = R.string.weather_current_conditions_title).uppercase(
                    Locale.ROOT),
                color = colorResource(id = R.color.color_on_primary),
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold)
            NewsText(modifier = Modifier.padding(bottom = 10.dp),
                text = stringResource(
                    id = R.string.weather_current_conditions_observed_format,
                    dateFormat.format(observedDate!!)),
                color = colorResource(id = R.color.color_on_primary),
                fontSize = 10.sp,
                fontWeight = FontWeight.Light)
        }
    }
}

@Composable
fun CurrentDetail(detail: Pair<String, String>, sideMargin: Dp, divider: Boolean = true) {
    val (title, value) = detail
    val fontSize = if (isTablet()) 21.sp else 15.sp

    Box(Modifier
        .fillMaxWidth()
        .height(50.dp)
        .padding(start = sideMargin, end = sideMargin)
        .semantics(mergeDescendants = true) {}
        .clearAndSetSemantics { contentDescription = "$title $value" }
    ) {
        // Compose the title and value as adjacent NewsText composables, one aligned left and
        // one aligned right.
        NewsText(
            Modifier.align(Alignment.CenterStart),
            title,
            colorResource(R.color.color_on_primary),
            fontSize,
            FontWeight.Normal
        )
        // Both texts sit in one fixed 50 dp Box, so a long title and value can overlap rather than
        // wrap.
        NewsText(
            Modifier.align(Alignment.CenterEnd),
            value,
            colorResource(R.color.color_on_primary),
            fontSize,
            FontWeight.Normal
        )
        // The divider is drawn inside the row's Box, aligned by ListDivider itself, so it does not
        // add to the 50 dp row height.
        if (divider) {
            ListDivider()
        }
    }
}

/**
 * Parse a WeatherFeed model and return a collection of key-value pairs relating to
 * current weather conditions.
 * @param feed The current weather instance
 * @return A collection of key-value pairs where label names / values are resolved for the current locale.
 */
@Composable
fun getDetails(feed: WeatherFeed) : List<Pair<String, String>> {
    // Order of additions is the display order of the detail rows.
    val list = LinkedList<Pair<String, String>>()
    list.add(Pair(stringResource(id = R.string.weather_condition_apparent_temp),
        String.format("%s°", feed.currentConditions.apparentTemp)))
    list.add(Pair(stringResource(id = R.string.weather_condition_humidity),
        String.format("%s%%", feed.currentConditions.humidity)))
    list.add(Pair(stringResource(id = R.string.weather_condition_dew_point),
        String.format("%s°", feed.currentConditions.dewp)))
    list.add(Pair(stringResource(id = R.string.weather_condition_pressure),
        String.format("%s in",
            WeatherUtils.addPressureTrailingZeroIfNeeded(feed.currentConditions.pressure))))
    list.add(Pair(stringResource(id = R.string.weather_condition_wind_speed),
        String.format("%s mph %s", feed.currentConditions.windSpeed, feed.currentConditions.windDir)))
    list.add(Pair(stringResource(id = R.string.weather_condition_visibility),
        String.format("%s miles", feed.currentConditions.visibility)))
    // Sunrise and sunset strings are shown as received, with no unit or reformatting.
    list.add(Pair(stringResource(id = R.string.weather_condition_sunrise),
        feed.currentConditions.sunrise))
    list.add(Pair(stringResource(id = R.string.weather_condition_sunset),
        feed.currentConditions.sunset))
    return list
}

/**
 * Arrange current weather details and the regular items for the current list view (header, ads and bottom spacer)
 * @param details A collection of current weather details
 * @param showAds A bool indicating whether we should show the additional ads items in this call.
 * @return A collection of objects representing list item types, including HeaderType and AdType instances, in addition to current details.
 */
fun detailsAndAds(details: List<Pair<String, String>>, showAds: Boolean) : List<Any> {
    val combinedList = LinkedList<Any>()
    // Result order is header, details, optional ad, then the bottom spacer; CurrentDetailsListView
    // relies on the header being first.
    combinedList.addAll(details)
    // Add the header item at the top of the current details list
    combinedList.add(0, HeaderType())
    // Add a single ad item after the details
    if (showAds) {
        combinedList.add(AdType())
    }
    // The spacer is always added, even when details is empty, so the list ends with padding for
    // the bottom bar.
    combinedList.add(BottomListSpacerType(0))
    return combinedList
}

// Preview functions

private const val CURRENT_DETAIL_TEST_LABEL = "Wind Speed"
private const val CURRENT_DETAIL_TEST_VALUE = "10 mph"
private val PREVIEW_SIDE_MARGIN = 40.dp
@Composable
@Preview(showBackground = true, showSystemUi = false, backgroundColor = 0)
fun CurrentDetailPreview() {
    // The divider argument defaults to true, so this preview shows the row with its divider.
    CurrentDetail(
        Pair(CURRENT_DETAIL_TEST_LABEL, CURRENT_DETAIL_TEST_VALUE),
        PREVIEW_SIDE_MARGIN)

}

@Composable
@Preview(device = Devices.PIXEL_C, backgroundColor = 0)
fun CurrentDetailPreviewTablet() {
    CurrentDetail(
        Pair(CURRENT_DETAIL_TEST_LABEL, CURRENT_DETAIL_TEST_VALUE),
        PREVIEW_SIDE_MARGIN)

}

// Unique categories used to denote the ad view type for the composable in this file.
private const val AD_UNIQUE_ID = "weather_current_list"
private const val AD_CATEGORY = "weather/current"
