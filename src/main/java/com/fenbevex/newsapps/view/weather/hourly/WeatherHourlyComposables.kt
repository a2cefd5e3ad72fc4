/*
 * Builds the hourly weather page in Compose. The list view observes the WeatherViewModel's
 * refreshing flag and weather feed, wraps the body in SwipeRefresh, and hands drawing to
 * WeatherHourlyForecastListContent. forecastWithSectionTitlesAndAds flattens forecasts into one
 * List<Any> of day titles, forecasts, ads and a closing spacer. HourlyForecastLazyColumn renders
 * such a mixed list by index after a top spacer and scrolls to the top whenever its toggle state
 * flips. HourlyForecastLabel draws a day title, and HorizontalWeatherHourlyItem draws one forecast
 * row with an optional divider under it.
 */
package com.fenbevex.newsapps.view.weather.hourly

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import com.google.android.material.appbar.AppBarLayout
import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.model.weather.HourlyForecast
import com.fenbevex.newsapps.utils.weather.WeatherIcons
import com.fenbevex.newsapps.view.base.AdType
import com.fenbevex.newsapps.view.base.BottomListSpacerType
import com.fenbevex.newsapps.view.base.ListDivider
import com.fenbevex.newsapps.view.base.NewsText
import com.fenbevex.newsapps.view.base.isTablet
import com.fenbevex.newsapps.view.base.rememberComposeAdProvider
import com.fenbevex.newsapps.view.base.standardSideMargin
import com.fenbevex.newsapps.view.base.vm
import com.fenbevex.newsapps.view.weather.DEGREES_FORMAT
import com.fenbevex.newsapps.view.weather.PERCENT_FORMAT
import com.fenbevex.newsapps.view.weather.WIND_SPEED_DIRECTION_FORMAT
import com.fenbevex.newsapps.view.weather.WeatherHourlyItemCd
import com.fenbevex.newsapps.view.weather.getTimeStringForTime
import com.fenbevex.newsapps.viewmodel.weather.WeatherViewModel
import java.util.LinkedList
import kotlinx.coroutines.launch

/**
 * The hourly page: the hourly forecast by day in a pull-to-refresh list, or the empty state while
 * no feed is loaded.
 */
@Composable
fun WeatherHourlyForecastListView(
    adTag: String,
    showAds: Boolean = true,
    scrollToTopToggleState: MutableState<Boolean>,
    appBarOffsetState: MutableState<Pair<AppBarLayout, Int>?>? = null,
) {
    val viewModel = vm<WeatherViewModel>()
    // The refreshing flag starts as false, so no spinner shows until the view model posts true.
    val isRefreshing by viewModel.value.refreshing.observeAsState(false)
    // The feed is kept as a State object instead of being unwrapped with by, so its value is read
    // inside the list content rather than here.
    val weatherFeed = viewModel.value.weatherData.observeAsState()
    Surface {
        // rememberSwipeRefreshState takes isRefreshing on every composition, so the indicator
        // follows the view model's flag and not only the pull gesture.
        SwipeRefresh(
            state = rememberSwipeRefreshState(isRefreshing),
            onRefresh = WeatherHourlyRefreshAction(viewModel),
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(R.color.color_primary))
        ) {
            // WeatherHourlyForecastListContent returns a composable lambda, which is invoked here
            // inside SwipeRefresh's content.
            WeatherHourlyForecastListContent(showAds, adTag, scrollToTopToggleState, appBarOffsetState, weatherFeed)
                .invoke()
        }
    }
}

@Composable
fun HourlyForecastLazyColumn(items: List<Any>, adTag: String, scrollToTopState: MutableState<Boolean>) {
    // Coroutines launched in this scope are cancelled when the composable leaves composition, so a
    // pending scroll does not outlive the list.
    val coroutineScope = rememberCoroutineScope()
    val listState = rememberLazyListState()
    // remember keeps the state object passed on the first composition. The effect below is keyed
    // on that object's value.
    val scrollToTop = remember { scrollToTopState }
    val sideMargin = standardSideMargin()
    val adProvider = rememberComposeAdProvider()
    // Dividers are left out after the last forecast of the whole list.
    val itemContent = HourlyForecastItemContent(items, sideMargin, items.filterIsInstance<HourlyForecast>(), adProvider)
    // The top gap is 22dp on tablets and 15dp on phones. It is drawn as the list's first item, so
    // it scrolls away with the rows.
    val topSpacer = HourlyForecastTopSpacer(if (isTablet()) 22.dp else 15.dp)
    // The interop nested-scroll connection passes scroll deltas to the enclosing View hierarchy,
    // so a collapsing app bar there can move with the list.
    LazyColumn(
        modifier = Modifier
            .background(colorResource(R.color.color_primary))
            .nestedScroll(rememberNestedScrollInteropConnection()),
        state = listState
    ) {
        item { topSpacer.invoke(this) }
        // Index i in this block is items[i]. The top spacer is a separate item outside it, so the
        // first row is index 0.
        items(count = items.size, contentType = HourlyForecastContentType(items)) { index ->
            itemContent.invoke(this, index)
        }
    }
    // The effect is keyed on the toggle's value, so flipping it between true and false restarts
    // the effect and scrolls to the top. The effect also runs once when the list first enters
    // composition.
    LaunchedEffect(scrollToTop.value) {
        coroutineScope.launch { scrollListToTop(listState) }
    }
}

/**
 * Forecasts in order, each day headed by its day as a section title; with ads on, an ad comes
 * before every section after the first, or last when all forecasts share one day. A bottom spacer
 * ends the list.
 */
internal fun forecastWithSectionTitlesAndAds(hourlyForecast: List<HourlyForecast>, showAds: Boolean): List<Any> {
    // The list is only appended to. day holds the day of the last forecast seen and is null before
    // the first one.
    val items = LinkedList<Any>()
    var day: String? = null
    for (forecast in hourlyForecast) {
        // A section starts whenever a forecast's day differs from the previous forecast's day.
        // Days are compared only with their neighbours, so Mon, Tue, Mon gives three sections.
        if (forecast.day != day) {
            // The day != null check skips the ad before the first section. With ads on, forecasts
            // Mon f1, Mon f2, Tue f3 give Mon, f1, f2, ad, Tue, f3, spacer.
            if (showAds && day != null) items.add(AdType())
            day = forecast.day
            items.add(forecast.day)
        }
        items.add(forecast)
    }
    // This applies only when no second section ever started. A single day gives Mon, f1, f2, ad,
    // spacer, and an empty input gives just ad, spacer.
    if (showAds && items.none { it is AdType }) items.add(AdType())
    // The spacer is added in every case, so the returned list always has at least one row.
    items.add(BottomListSpacerType(0))
    return items
}

@Composable
fun HourlyForecastLabel(title: String, sideMargin: Dp) {
    // The title is upper-cased for display. Merging descendants makes the label a single
    // accessibility node.
    NewsText(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = sideMargin, end = sideMargin, top = 20.dp, bottom = 5.dp)
            .semantics(mergeDescendants = true) {},
        text = title.uppercase(),
        color = colorResource(R.color.color_on_primary),
        fontSize = if (isTablet()) 21.sp else 15.sp,
        fontWeight = FontWeight.ExtraBold
    )
}

/**
 * One hour in a row: time, icon and condition, chance of rain and wind, temperature.
 */
@Composable
fun HorizontalWeatherHourlyItem(hourlyForecast: HourlyForecast, sideMargin: Dp, isLastItem: Boolean) {
    // cd is the spoken description of the whole row. clearAndSetSemantics below replaces what the
    // texts and images inside would announce, so a screen reader reads only this string.
    val cd = WeatherHourlyItemCd(hourlyForecast)
    // Tablets use 17sp main text and 15sp small text; phones use 13sp and 10sp.
    val fontSize = if (isTablet()) 17.sp else 13.sp
    val smallFontSize = if (isTablet()) 15.sp else 10.sp
    val color = colorResource(R.color.color_on_primary)
    Column(
        modifier = Modifier
            .semantics(mergeDescendants = true) {}
            .clearAndSetSemantics { contentDescription = cd }
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = sideMargin, end = sideMargin, top = 5.dp, bottom = 5.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A fixed-width time column keeps the icons aligned from row to row whatever the
            // length of the time string.
            NewsText(
                modifier = Modifier.width(if (isTablet()) 80.dp else 50.dp),
                text = getTimeStringForTime(hourlyForecast.time),
                color = color,
                fontSize = fontSize,
                fontWeight = FontWeight.Bold
            )
            Image(
                painter = painterResource(WeatherIcons.iconResIdFromUrl(hourlyForecast.icon)),
                contentDescription = WeatherIcons.iconTypeFromUrl(hourlyForecast.icon),
                modifier = Modifier.size(if (isTablet()) 70.dp else 50.dp)
            )
            // The condition column takes the leftover width, which pushes the temperature to the
            // row's end.
            Column(modifier = Modifier.weight(1f).padding(start = 10.dp)) {
                NewsText(text = hourlyForecast.wx, color = color, fontSize = fontSize, fontWeight = FontWeight.SemiBold)
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // Chance of rain, wind and temperature are built from the shared
                    // PERCENT_FORMAT, WIND_SPEED_DIRECTION_FORMAT and DEGREES_FORMAT strings with
                    // String.format, which uses the default locale.
                    NewsText(
                        text = String.format(PERCENT_FORMAT, hourlyForecast.pop),
                        color = color,
                        fontSize = smallFontSize,
                        fontWeight = FontWeight.Normal
                    )
                    Image(
                        painter = painterResource(R.drawable.ic_water_drop),
                        contentDescription = stringResource(R.string.cd_water_drop),
                        modifier = Modifier.padding(start = 2.dp, end = 10.dp).size(11.dp)
                    )
                    NewsText(
                        text = String.format(WIND_SPEED_DIRECTION_FORMAT, hourlyForecast.windSpeed, hourlyForecast.windDir),
                        color = color,
                        fontSize = smallFontSize,
                        fontWeight = FontWeight.Normal
                    )
                }
            }
            NewsText(
                text = String.format(DEGREES_FORMAT, hourlyForecast.temp),
                color = color,
                fontSize = if (isTablet()) 24.sp else 17.sp,
                fontWeight = FontWeight.ExtraBold,
                textAlign = TextAlign.End
            )
        }
        // The caller decides which row is last. That row gets no divider under it.
        if (!isLastItem) {
            ListDivider(modifier = Modifier.padding(horizontal = sideMargin))
        }
    }
}
