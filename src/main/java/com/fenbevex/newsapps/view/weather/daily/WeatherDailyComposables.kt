/*
 * Renders a pull-to-refresh list of daily weather forecasts with one ad slot mixed in.
 * WeatherDailyForecastListView observes the view model's refreshing flag and weather feed. Once a
 * feed is present, it builds a mixed list with dailyForecastWithAds and passes it to
 * DailyForecastLazyColumn, which chooses a row composable by each element's type.
 * DetailedDailyItem lays out one day: date, conditions, precipitation and wind on the left, and
 * the icon and high/low temperatures on the right, all announced as a single accessibility
 * description. The caller can force the list back to its first item by changing the shared
 * scrollToTopState value.
 */
package com.fenbevex.newsapps.view.weather.daily

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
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
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import com.google.android.material.appbar.AppBarLayout
import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.model.weather.DailyForecast
import com.fenbevex.newsapps.model.weather.WeatherFeed
import com.fenbevex.newsapps.utils.weather.WeatherIcons
import com.fenbevex.newsapps.view.base.AdType
import com.fenbevex.newsapps.view.base.ListDivider
import com.fenbevex.newsapps.view.base.NewsText
import com.fenbevex.newsapps.view.base.isTablet
import com.fenbevex.newsapps.view.base.rememberComposeAdProvider
import com.fenbevex.newsapps.view.base.standardSideMargin
import com.fenbevex.newsapps.view.base.vm
import com.fenbevex.newsapps.view.weather.WeatherDailyItemCd
import com.fenbevex.newsapps.viewmodel.weather.WeatherViewModel
import java.util.LinkedList
import kotlinx.coroutines.launch

@Composable
fun WeatherDailyForecastListView(
    adTag: String,
    showAds: Boolean = true,
    scrollToTopState: MutableState<Boolean>,
    appBarOffsetState: MutableState<Pair<AppBarLayout, Int>?>? = null,
) {
    val viewModel: WeatherViewModel by vm()
    // Starts as false until the LiveData emits, and drives the SwipeRefresh state so the spinner
    // follows the view model rather than the gesture alone.
    val isRefreshing by viewModel.refreshing.observeAsState(false)
    val weatherFeed: WeatherFeed? by viewModel.weatherData.observeAsState(null)

    Surface {
        // A pull calls refreshData(true); the indicator only stops once the refreshing LiveData
        // reports false again.
        SwipeRefresh(
            state = rememberSwipeRefreshState(isRefreshing),
            onRefresh = { viewModel.refreshData(true) },
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(R.color.color_primary))
        ) {
            // Nothing is drawn inside the refresh container while the feed is null; each new feed
            // emission rebuilds the ad-mixed list.
            weatherFeed?.let { feed ->
                DailyForecastLazyColumn(
                        dailyForecastWithAds(feed.dailyForecast, showAds), adTag, scrollToTopState)
            }
        }
    }
}

/**
 * The list is heterogeneous; an element that is neither DailyForecast nor AdType renders nothing,
 * because the when has no else branch.
 */
@Composable
fun DailyForecastLazyColumn(
        dailyForecastItems: List<Any>,
        adTag: String,
        scrollToTopState: MutableState<Boolean>
) {
    val coroutineScope = rememberCoroutineScope()
    val lazyListState = rememberLazyListState()
    // remember has no key, so the first MutableState passed in is kept for the life of this
    // composition even if a different state object is passed later.
    val scrollToTopMutable = remember { scrollToTopState }
    // Tablets get more top padding so the first row sits lower under the app bar area.
    val paddingTop = if (isTablet()) 22.dp else 15.dp

    val adProvider = rememberComposeAdProvider()

    // The interop connection forwards this list's scroll deltas to an enclosing View-based nested
    // scrolling parent, so that parent can react as the list scrolls.
    LazyColumn(
            modifier =
                    Modifier.background(colorResource(R.color.color_primary))
                            .padding(top = paddingTop)
                            .nestedScroll(rememberNestedScrollInteropConnection()),
            state = lazyListState,
    ) {
        // isLastItem is measured against the mixed list, ads included. With 7 days the ad sits at
        // index 5, so the seventh day is last and hides its divider. With 5 or fewer days the ad
        // is appended at the end, so every forecast row keeps its divider.
        itemsIndexed(dailyForecastItems) { index, item ->
            when (item) {
                is DailyForecast ->
                        DetailedDailyItem(
                                item = item,
                                dayOfWeek = item.dayOfWeek,
                                date = item.date,
                                iconUrl = item.icon,
                                wx = item.wx,
                                high = item.high,
                                low = item.low,
                                pop = item.pop,
                                windSpeed = item.windSpeed,
                                isLastItem = index == dailyForecastItems.lastIndex,
                        )
                is AdType -> adProvider.AdItem(uniqueId = adUniqueId, category = AD_CATEGORY)
            }
        }
    }

    // Scroll back to the first item whenever the scroll-to-top flag changes
    LaunchedEffect(key1 = scrollToTopMutable.value) {
        // The effect also runs on first composition, scrolling to index 0. The scroll is launched
        // in the remembered composition scope, so a restarted effect does not cancel a scroll
        // already in flight.
        coroutineScope.launch { lazyListState.scrollToItem(0) }
    }
}

/**
 * Copies the forecasts into a new list and, when showAds is true, inserts exactly one AdType
 * marker. For 7 days the ad goes after the fifth day, giving 8 items. For 5 days, add(5) and
 * append give the same position, at index 5. For an empty forecast, the result holds only the ad.
 */
internal fun dailyForecastWithAds(dailyForecast: List<DailyForecast>, showAds: Boolean): List<Any> {
    val itemsWithAds = LinkedList<Any>()
    itemsWithAds.addAll(dailyForecast)

    if (showAds) {
        // Only lists longer than five can take an insertion at index 5 with days after it; shorter
        // lists get the ad last.
        if (itemsWithAds.size > 5) {
            itemsWithAds.add(5, AdType())
        } else {
            itemsWithAds.add(AdType())
        }
    }

    return itemsWithAds
}

/**
 * Passed with adUniqueId to the ad provider for every AdType row in this list.
 */
private const val AD_CATEGORY = "weather/daily"

private const val adUniqueId = "weather_daily_list"

/**
 * Both date helpers split on this, expecting the date as two numeric parts, such as "03/07".
 */
private const val dayMonthDelimiter = "/"

/**
 * The doubled percent sign prints a literal one, so "60" becomes "Precip: 60%".
 */
private const val DAILY_PRECIP_FORMAT = "Precip: %s%%"

/**
 * Public, unlike its neighbours; "10" becomes "Wind: 10 mph".
 */
const val DAILY_WIND_FORMAT = "Wind: %s mph"

/**
 * "72" becomes "72°".
 */
private const val DEGREES_FORMAT = "%s°"

/**
 * Parses each part through toInt to drop leading zeros: "03/07" becomes "3/7". Parts after the
 * second are ignored. A non-numeric part throws NumberFormatException, and a string without the
 * delimiter throws on dayMonthParts[1].
 */
@Composable
private fun dayAndMonthNoLeadingZeros(date: String): String {
    // Split the date string by the delimiter
    val dayMonthParts = date.split(dayMonthDelimiter)
    // Remove leading zeros from the day
    val formattedDay = dayMonthParts[0].toInt().toString()
    // Remove leading zeros from the month
    val formattedMonth = dayMonthParts[1].toInt().toString()
    return String.format("%s/%s", formattedDay, formattedMonth)
}

/**
 * Same parsing and failure cases as dayAndMonthNoLeadingZeros, but joined with a space, so "03/07"
 * becomes "3 7".
 */
@Composable
fun dayAndMonthCd(date: String): String {
    // Split the date string by the delimiter
    val dayMonthParts = date.split(dayMonthDelimiter)
    // Remove leading zeros from the day
    val formattedDay = dayMonthParts[0].toInt().toString()
    // Remove leading zeros from the month
    val formattedMonth = dayMonthParts[1].toInt().toString()
    return String.format("%s %s", formattedDay, formattedMonth)
}

/**
 * item feeds only the accessibility text through WeatherDailyItemCd; all visible text comes from
 * the separate string parameters, so callers must pass values for the same day. item may be null,
 * as in the preview.
 */
@Composable
fun DetailedDailyItem(
    item: DailyForecast? = null,
    dayOfWeek: String,
    date: String,
    iconUrl: String,
    wx: String,
    high: String,
    low: String,
    pop: String,
    windSpeed: String,
    isLastItem: Boolean = false,
) {
    val sideMargin = standardSideMargin()
    val defaultTextFontSize = if (isTablet()) 21 else 13
    val extraBoldTextFontSize = if (isTablet()) 21 else 13
    // Tablet and phone sizes are chosen once per composition; text sizes are plain Ints converted
    // with sp at each use.
    val smallTextFontSize = if (isTablet()) 15 else 10
    val largeTextFontSize = if (isTablet()) 24 else 17
    val iconSize = if (isTablet()) 120.dp else 80.dp
    // offset moves the icon down while drawing without changing its measured size, so it overlaps
    // the row's 30dp bottom padding instead of pushing the row taller.
    val iconOffset = if (isTablet()) 28.dp else 18.dp
    // Computed on every recomposition, then used as the row's only spoken description.
    val itemCd = WeatherDailyItemCd(item)

    // semantics(true) merges the descendants into one focus stop, and clearAndSetSemantics
    // discards their own text and the icon description. A screen reader therefore reads only
    // itemCd for the whole row.
    Column(
            modifier =
                    Modifier.semantics(true) {}
                            .clearAndSetSemantics { contentDescription = itemCd }
    ) {
        // The zero top padding and 30dp bottom padding space consecutive rows; the divider below
        // is drawn outside this padding.
        Row(
                modifier =
                        Modifier.fillMaxWidth()
                                .padding(
                                        start = sideMargin,
                                        top = 0.dp,
                                        end = sideMargin,
                                        bottom = 30.dp
                                ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Bottom
        ) {
            // Left content
            Column(
                    verticalArrangement = Arrangement.Bottom,
                    modifier = Modifier.weight(1f).fillMaxHeight(),
            ) {
                // Produces a header such as "Wed 3/7" when combined with the day name.
                var dayAndMonth = dayAndMonthNoLeadingZeros(date)

                NewsText(
                        modifier = Modifier.fillMaxWidth(),
                        text = "$dayOfWeek $dayAndMonth",
                        fontWeight = FontWeight.Normal,
                        fontSize = defaultTextFontSize.sp,
                        color = colorResource(R.color.color_on_primary),
                )
                Spacer(modifier = Modifier.height(1.dp))
                NewsText(
                        modifier = Modifier.padding(top = 3.dp, bottom = 3.dp).fillMaxWidth(),
                        text = wx,
                        fontWeight = FontWeight.SemiBold,
                        fontSize = extraBoldTextFontSize.sp,
                        color = colorResource(R.color.color_on_primary),
                )
                Spacer(modifier = Modifier.height(1.dp))
                Row(verticalAlignment = Alignment.Top) {
                    NewsText(
                            modifier = Modifier.padding(end = 10.dp),
                            text = String.format(DAILY_PRECIP_FORMAT, pop),
                            fontWeight = FontWeight.Normal,
                            fontSize = smallTextFontSize.sp,
                            color = colorResource(R.color.color_on_primary),
                    )
                    NewsText(
                            text = String.format(DAILY_WIND_FORMAT, windSpeed),
                            fontWeight = FontWeight.Normal,
                            fontSize = smallTextFontSize.sp,
                            color = colorResource(R.color.color_on_primary),
                    )
                }
            }

            // Right content
            Row(
                    modifier = Modifier.fillMaxHeight(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Bottom,
            ) {
                // The drawable and its description are both derived from the same iconUrl. The
                // description is still replaced by the parent's cleared semantics.
                Image(
                        painter = painterResource(WeatherIcons.iconResIdFromUrl(iconUrl)),
                        contentDescription = WeatherIcons.iconTypeFromUrl(iconUrl),
                        modifier = Modifier.offset(y = iconOffset).size(iconSize)
                )

                // High over low, both formatted with DEGREES_FORMAT; only font weight and a 2dp
                // gap tell them apart.
                Column {
                    NewsText(
                            text = String.format(DEGREES_FORMAT, high),
                            textAlign = TextAlign.Center,
                            fontSize = largeTextFontSize.sp,
                            fontWeight = FontWeight.ExtraBold,
                            color = colorResource(R.color.color_on_primary),
                    )
                    NewsText(
                            modifier = Modifier.padding(top = 2.dp),
                            text = String.format(DEGREES_FORMAT, low),
                            textAlign = TextAlign.Center,
                            fontSize = largeTextFontSize.sp,
                            fontWeight = FontWeight.SemiBold,
                            color = colorResource(R.color.color_on_primary),
                    )
                }
            }
        }

        // The divider is skipped only when this row is the final element of the mixed list.
        if (!isLastItem) {
            ListDivider(modifier = Modifier.padding(horizontal = sideMargin))
        }
    }
}

@Preview(showBackground = true)
@Composable
fun DetailedDailyItemPreview() {
    // Renders a single row with the sample constants below. No DailyForecast is passed, so item
    // stays null for the accessibility text.
    DetailedDailyItem(
            dayOfWeek = TEST_DAY_OF_WEEK,
            date = "",
            iconUrl = TEST_ICON_URL,
            wx = TEST_WX,
            high = TEST_HIGH_TEMP,
            low = TEST_LOW_TEMP,
            pop = TEST_PRECIP,
            windSpeed = TEST_WIND_SPEED,
            isLastItem = false,
    )
}

/**
 * Sample values for the preview only; each is formatted by the same patterns used for live data.
 */
private const val TEST_DAY_OF_WEEK = "Wed"

private const val TEST_HIGH_TEMP = "72"

private const val TEST_LOW_TEMP = "54"

private const val TEST_PRECIP = "60"

private const val TEST_WIND_SPEED = "10"

private const val TEST_ICON_URL = "daytime/clear"

private const val TEST_WX = "Scattered Thunderstorms"
