/*
 * Builds the shared weather-screen UI pieces and the accessibility strings they read aloud.
 * Together they form a toolbar, a location pill, a search bar and a button, and they set the
 * height of the today grid's bottom row. LocationToolbarView and WeatherToolbar draw their state
 * from WeatherViewModel LiveData through observeAsState, so they recompose when the view model
 * posts new values. WeatherSearchBarView keeps the query in a MutableState owned by its caller and
 * only writes to it on edits. The *Cd functions fill the format constants at the top to build the
 * spoken descriptions, and getTimeStringForTime shortens a clock string for them.
 */
package com.fenbevex.newsapps.view.weather

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.fragment.weather.SegmentedWeatherTabFragment
import com.fenbevex.newsapps.model.weather.DailyForecast
import com.fenbevex.newsapps.model.weather.HourlyForecast
import com.fenbevex.newsapps.view.base.NewsText
import com.fenbevex.newsapps.view.base.TextFieldNoPadding
import com.fenbevex.newsapps.view.base.Figtree
import com.fenbevex.newsapps.view.base.isLandscape
import com.fenbevex.newsapps.view.base.isLargeDisplayScale
import com.fenbevex.newsapps.view.base.isTablet
import com.fenbevex.newsapps.view.weather.daily.dayAndMonthCd
import com.fenbevex.newsapps.viewmodel.weather.WeatherViewModel

/**
 * Format strings for String.format: each %s takes one value and %% prints a literal percent sign,
 * so PERCENT_FORMAT with "40" yields "40%" and DEGREES_FORMAT with "72" yields "72°".
 */
const val PERCENT_FORMAT = "%s%%"
const val HIGH_LOW_TEMP_FORMAT = "%s° / %s°"
const val HIGH_LOW_TEMP_CONDENSED_FORMAT = "%s° / %s°"
const val PRESSURE_FORMAT = "%s in"
const val VISIBILITY_FORMAT = "%s miles"
const val WIND_SPEED_DIRECTION_FORMAT = "%s mph %s"
const val APPARENT_TEMP_FORMAT = "Feels like %s°"
const val DEGREES_FORMAT = "%s°"
/**
 * These two are date patterns, not %s templates; in the usual Java pattern letters hh is a 12-hour
 * hour with an AM/PM marker from a, while HH is a 24-hour hour.
 */
const val HOUR_MINUTE_DATE_FORMAT = "hh:mm a"
const val FULL_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss"
const val MONTH_DAY_FORMAT = "%s/%s"

const val MONTH_DAY_CD_FORMAT = "%s %s"
/**
 * HighAndLowTempCd says this word in place of a temperature when the forecast gives DASH.
 */
const val TEMP_REACHED = "Reached"

private const val WEATHER_BUTTON_CD_FORMAT = "%s Button"
private const val ZERO_CHAR = '0'
private const val COLON = ":"
private const val DASH = "-"
/**
 * The five slots are filled in order with the short time, the temperature, the condition, the rain
 * chance and the wind speed with direction.
 */
private const val HOURLY_ITEM_CD_FORMAT = "%s %s %s Chance of rain %s Wind %s"

/**
 * Fills the full width with 20dp padding around it. The caller's modifier is added with then after
 * that padding, so the caller's size or position changes apply to the padded row.
 */
@Composable
fun WeatherButton(
    modifier: Modifier = Modifier,
    text: String,
    onClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(20.dp)
            .then(modifier),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Button(
            onClick = onClick,
            modifier = Modifier
                .fillMaxWidth()
                .height(40.dp)
                .clearAndSetSemantics {
                    contentDescription = String.format(WEATHER_BUTTON_CD_FORMAT, text)
                },
            shape = RoundedCornerShape(20.dp),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = colorResource(id = R.color.color_weather_button_background)
            )
        ) {
            NewsText(
                text = text,
                color = colorResource(id = R.color.color_on_primary_alt),
                fontSize = if (isLargeDisplayScale() && !isLandscape()) 10.sp else 11.sp,
                fontWeight = FontWeight.SemiBold,
                letterSpacing = 0.sp,
            )
        }
    }
}

@Composable
fun LocationToolbarView(
    modifier: Modifier = Modifier,
    viewModel: WeatherViewModel,
) {
    // Each observeAsState subscribes for as long as this composable is in the tree. The two
    // Boolean flags default to false until their LiveData emits, and weatherData starts as null.
    val weatherFeedState = viewModel.weatherData.observeAsState()
    val isLocationLoadingState = viewModel.isLocationLoading.observeAsState(false)
    val isCurrentLocationState = viewModel.isCurrentLocation.observeAsState(false)

    val weatherFeed = weatherFeedState.value
    // When the feed or a location field is missing, the value falls back to an empty string, so
    // the content description can still be formatted without errors.
    val city = weatherFeed?.location?.city ?: ""
    val state = weatherFeed?.location?.state ?: ""
    val locationCD = stringResource(R.string.cd_weather_location_format, city, state)

    Row(
        modifier = modifier
            .background(
                color = colorResource(id = R.color.color_accent),
                shape = RoundedCornerShape(20.dp)
            )
            .padding(10.dp)
            .semantics(mergeDescendants = true) {}
            .clearAndSetSemantics {
                contentDescription = locationCD
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (isCurrentLocationState.value) {
            Image(
                painter = painterResource(id = R.drawable.ic_near_me),
                contentDescription = stringResource(id = R.string.cd_near_me_image),
                modifier = Modifier.size(20.dp)
            )
        }

        // The visible city/state text appears only when both are non-null; the !! below rely on
        // this check. The content description above is still built from empty strings when they
        // are missing.
        if (weatherFeed != null && weatherFeed.location.city != null && weatherFeed.location.state != null) {
            NewsText(
                modifier = Modifier.padding(start = 10.dp, end = 10.dp),
                text = stringResource(
                    id = R.string.city_state_format,
                    weatherFeed.location.city!!,
                    weatherFeed.location.state!!
                ),
                color = colorResource(id = R.color.color_on_primary_alt),
                fontSize = 13.sp,
                fontWeight = FontWeight.SemiBold,
            )
        }

        // The spinner and the expand icon take the same slot, and isLocationLoading picks between
        // them.
        Box(contentAlignment = Alignment.TopStart) {
            if (isLocationLoadingState.value) {
                CircularProgressIndicator(
                    color = colorResource(id = R.color.color_on_primary_alt),
                    strokeWidth = 1.dp,
                    modifier = Modifier
                        .padding(end = 5.dp)
                        .size(10.dp)
                )
            } else {
                Image(
                    painter = painterResource(id = R.drawable.ic_expand_more),
                    contentDescription = stringResource(id = R.string.cd_expand_more_image),
                    modifier = Modifier.size(20.dp)
                )
            }
        }
    }
}

/**
 * Draws an 80dp bar in the primary colour with the uppercase title at the start and the location
 * pill at the end. Tapping the pill asks the fragment to show the enter-location screen.
 */
@Composable
fun WeatherToolbar(
    fragment: SegmentedWeatherTabFragment,
    viewModel: WeatherViewModel,
) {
    val title = stringResource(R.string.weather_tab_title)
    val error = viewModel.error.observeAsState()

    Box(
        modifier = Modifier
            .height(80.dp)
            .background(color = colorResource(id = R.color.color_primary_alt))
            .padding(start = 20.dp, end = 20.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // Under a large display scale the title is not drawn at all. Otherwise it is drawn but
        // marked invisibleToUser, so screen readers skip it.
        if (!isLargeDisplayScale()) {
            NewsText(
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .semantics { invisibleToUser() },
                text = title.uppercase(),
                color = colorResource(id = R.color.color_on_primary_alt),
                fontSize = 18.sp,
                fontWeight = FontWeight.ExtraBold,
            )
        }

        // Any non-null error removes the pill, and with it the only tap target here that opens
        // location entry.
        if (error.value == null) {
            LocationToolbarView(
                viewModel = viewModel,
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .clickable(onClick = {
                        fragment.showEnterLocationFragment()
                    }))
        }
    }
}

/**
 * The caller owns queryState and learns of each change through onSearchQueryChanged. This
 * composable only keeps the visibility of the clear button.
 */
@Composable
fun WeatherSearchBarView(
    promptText: String,
    hintText: String,
    sideMargin: Dp,
    queryState: MutableState<String>,
    onSearchQueryChanged: (String) -> Unit,
) {
    val showClearButton = remember { mutableStateOf(false) }

    // This only hides the button when the query becomes empty and never shows it. If the caller
    // puts a non-empty query in queryState, the button stays hidden until the user types.
    if (queryState.value.isEmpty()) {
        showClearButton.value = false
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = sideMargin, end = sideMargin, top = 30.dp, bottom = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        NewsText(
            text = promptText,
            color = colorResource(id = R.color.color_on_primary),
            fontSize = 12.sp,
            fontWeight = FontWeight.Normal,
        )

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 15.dp)
                .background(
                    colorResource(id = R.color.color_accent_alt_dark),
                    RoundedCornerShape(5.dp)
                ),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start
        ) {
            TextFieldNoPadding(
                modifier = Modifier
                    .padding(start = 12.dp, end = 12.dp, top = 11.dp, bottom = 11.dp)
                    .weight(1f)
                    .defaultMinSize(minHeight = 20.dp)
                    .align(Alignment.CenterVertically),
                value = queryState.value,
                onValueChange = remember(queryState, onSearchQueryChanged, showClearButton) {
                    {
                        // The state is written before the callback runs, so the callback and the
                        // field both see the new text. The button is then shown for any non-empty
                        // text.
                        queryState.value = it
                        onSearchQueryChanged(queryState.value)
                        showClearButton.value = it.isNotEmpty()
                    }
                },
                textStyle = TextStyle(
                    fontSize = 12.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = Figtree
                ),
                colors = TextFieldDefaults.textFieldColors(
                    textColor = Color.White,
                    backgroundColor = Color.Transparent,
                    cursorColor = Color.White,
                    focusedIndicatorColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent
                ),
                keyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.Words),
                singleLine = true,
                placeholder = {
                    NewsText(
                        text = hintText,
                        color = colorResource(id = R.color.color_text_hint),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                }
            )

            if (showClearButton.value) {
                Image(
                    painter = painterResource(id = R.drawable.ic_close),
                    modifier = Modifier
                        .clickable(onClick = remember(
                            queryState,
                            onSearchQueryChanged,
                            showClearButton
                        ) {
                            {
                                // Clearing follows the same order as typing: empty the state,
                                // notify the caller with "", then hide the button.
                                queryState.value = ""
                                onSearchQueryChanged(queryState.value)
                                showClearButton.value = false
                            }
                        })
                        .align(Alignment.CenterVertically)
                        .padding(12.dp),
                    contentDescription = stringResource(id = R.string.cd_close_button),
                    colorFilter = ColorFilter.tint(Color.White)
                )
            }
        }
    }
}

/**
 * The first matching branch wins, so a large display scale in portrait gives 580dp even on a
 * tablet. A tablet at large scale in landscape gives 366dp, another tablet gives 346dp and every
 * other case gives 336dp.
 */
@Composable
fun todayGridBottomRowHeight(): Dp {
    return when {
        isLargeDisplayScale() && !isLandscape() -> (460 + 120).dp
        isTablet() && isLargeDisplayScale() -> (250 + 116).dp
        isTablet() -> (230 + 116).dp
        else -> (220 + 116).dp
    }
}

@Composable
fun HighAndLowTempCd(high: String, low: String): String {
    // DASH marks a missing value: for high "72" and low "-", the resource receives "72°" and
    // "Reached".
    val highTemp = if (high == DASH) TEMP_REACHED else String.format(DEGREES_FORMAT, high)
    val lowTemp = if (low == DASH) TEMP_REACHED else String.format(DEGREES_FORMAT, low)
    return stringResource(R.string.cd_high_low_temp_format, highTemp, lowTemp)
}

/**
 * Traced example: time "09:00 PM", temp 70, wx "Cloudy", pop 20, wind 5 "NW" becomes "9 PM 70°
 * Cloudy Chance of rain 20% Wind 5 mph NW".
 */
@Composable
fun WeatherHourlyItemCd(
    hourlyForecast: HourlyForecast
): String {
    val temp = String.format(DEGREES_FORMAT, hourlyForecast.temp)
    val pop = String.format(PERCENT_FORMAT, hourlyForecast.pop)
    val windSpeedDir = String.format(WIND_SPEED_DIRECTION_FORMAT, hourlyForecast.windSpeed, hourlyForecast.windDir)

    return String.format(
        HOURLY_ITEM_CD_FORMAT,
        getTimeStringForTime(hourlyForecast.time),
        temp,
        hourlyForecast.wx,
        pop,
        windSpeedDir
    )
}

@Composable
fun WeatherDailyItemCd(
    forecast: DailyForecast?
): String {
    // A null forecast returns an empty description straight away, so none of the string resources
    // below are read.
    if (forecast == null) {
        return ""
    }

    val highLowTemp = HighAndLowTempCd(forecast.high, forecast.low)
    val pop = String.format(PERCENT_FORMAT, forecast.pop)
    val popCd = stringResource(R.string.cd_pop_cd, pop)
    val dayOfWeek = forecast.dayOfWeek
    val dayAndMonth = dayAndMonthCd(forecast.date)
    val condition = forecast.wx
    // The wind text uses its own inline format, separate from WIND_SPEED_DIRECTION_FORMAT, so no
    // direction is spoken for daily items.
    val windSpeed = String.format("Wind: %s mph", forecast.windSpeed)
    // Joins the parts as "<day> <date>, <condition>, <high/low>, <rain chance>, <wind>", with the
    // day and date separated only by a space.
    return "$dayOfWeek $dayAndMonth" +
            ", $condition" +
            ", $highLowTemp" +
            ", $popCd" +
            ", $windSpeed"
}

// Drops a leading zero from the hour and the first two characters after the colon.
fun getTimeStringForTime(time: String): String {
    // Example: "09:00 PM" splits into "09" and "00 PM", and substring(2) leaves " PM", giving "9
    // PM". The input needs at least one colon and two characters after it, or the indexing and
    // substring throw.
    val hourMinuteTime = time.split(COLON)
    var hour = hourMinuteTime[0]
    val minute = hourMinuteTime[1].substring(2)

    // Only a two-character hour that starts with '0' loses its first digit; "12" and a single "9"
    // pass through unchanged.
    if (hour.length == 2) {
        if (hour[0] == ZERO_CHAR) {
            hour = "" + hour[1]
        }
    }

    return "$hour$minute"
}
