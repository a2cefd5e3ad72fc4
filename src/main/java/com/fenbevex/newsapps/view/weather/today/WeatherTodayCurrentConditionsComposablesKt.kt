/*
 * Renders the today weather section from a single WeatherFeed: the current-conditions block, a
 * short row of hourly forecast cells, and a button that opens the hourly view.
 * WeatherCurrentConditions stacks these three parts. CurrentConditions splits its row into two
 * equal-weight columns: temperatures on the left, and icon and condition text on the right.
 * WeatherTodayHourlyItem draws one hourly cell. There is no shared state: every value comes from
 * the feed passed in, and layout choices are recomputed from display scale, orientation and tablet
 * checks on each composition. Merged and cleared semantics give screen readers one description per
 * visual group.
 */
package com.fenbevex.newsapps.view.weather.today

import android.os.Build
import android.util.TypedValue
import android.view.Gravity
import android.widget.TextView
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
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
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.model.weather.HourlyForecast
import com.fenbevex.newsapps.model.weather.WeatherFeed
import com.fenbevex.newsapps.utils.weather.WeatherIcons
import com.fenbevex.newsapps.view.base.NewsText
import com.fenbevex.newsapps.view.base.dpToSp
import com.fenbevex.newsapps.view.base.isLandscape
import com.fenbevex.newsapps.view.base.isLargeDisplayScale
import com.fenbevex.newsapps.view.base.isTablet
import com.fenbevex.newsapps.view.weather.HighAndLowTempCd
import com.fenbevex.newsapps.view.weather.WeatherButton
import com.fenbevex.newsapps.view.weather.WeatherHourlyItemCd
import com.fenbevex.newsapps.view.weather.getTimeStringForTime

@Composable
fun WeatherCurrentConditions(
    data: WeatherFeed,
    viewHourlyOnClick: () -> Unit,
) {
    // Number of hourly items depends on display scale and orientation
    val numWeatherItems = if (isLargeDisplayScale() && !isLandscape()) {
        // Large display scale in portrait gives the fewest cells, 4, since each cell has a fixed
        // 70dp width.
        4
    } else if (!isLargeDisplayScale() && isLandscape()) {
        // Normal display scale in landscape has the most horizontal room, so 7 cells are shown.
        7
    } else {
        // The remaining two combinations land here: normal scale in portrait, and large scale in
        // landscape. Both show 5 cells.
        5
    }
    // Only tablets get extra space above the current conditions: 10dp, passed down as marginTop.
    // Phones get 0.
    val topMargin = if (isTablet()) { 10f } else { 0f }
    // The vertical gradient is drawn behind all three parts: current conditions, hourly row and
    // button.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                brush = Brush.verticalGradient(
                    colors = listOf(
                        colorResource(id = R.color.section_gradient_start_color),
                        colorResource(id = R.color.section_gradient_end_color)
                    ),
                ),
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Current weather conditions
        CurrentConditions(
            marginTop = topMargin.dp,
            data = data
        )
        // Hourly forecast
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            // The row is centered inside a full-width Box, so a row narrower than the screen sits
            // in the middle.
            LazyRow(modifier = Modifier.align(Alignment.Center)) {
                // take never fails on a short list. For example, a feed with 3 hourly entries and
                // a count of 5 shows 3 cells, and an empty list gives an empty row.
                val forecasts = data.hourlyForecast.take(numWeatherItems)
                // With key set to null, items are identified by their position, not by any
                // forecast field.
                items(
                    count = forecasts.size,
                    key = null
                ) { index -> WeatherTodayHourlyItem(data = forecasts[index]) }
            }
        }
        // The button only forwards the tap to viewHourlyOnClick. Any navigation is up to the
        // caller.
        WeatherButton(
            text = stringResource(id = R.string.weather_button_hourly_forecast),
            onClick = viewHourlyOnClick
        )
    }
}

/**
 * marginTop defaults to 0dp, so a caller that omits it gets no extra top padding.
 */
@Composable
fun CurrentConditions(marginTop: Dp = 0.dp, data: WeatherFeed) {
    // Only the first daily forecast supplies high and low. If the list is empty, both become empty
    // strings and the label below shows "° / °".
    val dailyForecast = data.dailyForecast.firstOrNull()
    val high = dailyForecast?.high ?: ""
    val low = dailyForecast?.low ?: ""
    // The smaller 20dp bottom padding applies only when the device is a tablet and the display
    // scale is large. Every other case uses 50dp.
    val bottomPadding = if (isTablet() && isLargeDisplayScale()) {
        20.dp
    } else {
        50.dp
    }
    // The -10dp offset moves the drawn row up without changing its measured size, so the layout
    // below does not move with it.
    Row(
        modifier = Modifier
            .offset(
                x = 0.dp,
                y = -10.dp
            )
            .fillMaxWidth()
            .padding(
                start = 20.dp,
                top = marginTop,
                end = 20.dp,
                bottom = bottomPadding
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Bottom
    ) {
        // First column - current temp, feels like, etc.
        Column(
            modifier = Modifier
                .weight(1f),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The %s placeholder takes the value's string form as is. For example, an apparentTemp
            // of 72 yields "Feels like 72°".
            val feelsLikeText = String.format("Feels like %s°", data.currentConditions.apparentTemp)
            NewsText(
                text = feelsLikeText,
                color = colorResource(id = R.color.color_on_primary),
                fontSize = 14.sp,
                fontWeight = FontWeight.Light
            )
            // Current temp text
            val currentTempText = String.format("%s°", data.currentConditions.temp)
            // The temperature text is first placed in cd_temp_format, and that result is then
            // placed in cd_current_temp_format. It is attached through semantics because the
            // TextView is a plain Android view.
            val curCondContentDesc = stringResource(id = R.string.cd_current_temp_format, stringResource(R.string.cd_temp_format, currentTempText))
            // A TextView is used so the temperature can auto-size to fit on one line
            AndroidView(
                factory = {
                    TextView(it).apply {
                        // The factory runs only when the TextView is created, so font, color, size
                        // and gravity are set once. The update block runs again when
                        // currentTempText changes.
                        typeface = ResourcesCompat.getFont(it, R.font.figtree_xbold)
                        setTextColor(ContextCompat.getColor(it, R.color.color_on_primary))
                        // The 84 is given in dp units, so the user's font scale does not multiply
                        // it.
                        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 84f)
                        gravity = Gravity.CENTER
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 2.dp)
                    .semantics { contentDescription = curCondContentDesc },
                update = {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // The single-line limit and auto-sizing are applied only on API 26 (O) and
                        // above, where TextView supports auto-size. On older versions the text
                        // keeps its fixed size.
                        it.maxLines = 1
                        it.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM)
                    }
                    it.text = currentTempText
                }
            )
            // High low text
            val highLowTempCd = HighAndLowTempCd(
                high = high,
                low = low
            )
            // The visible label reads like "75° / 60°", and the content description comes from
            // HighAndLowTempCd.
            NewsText(
                modifier = Modifier.padding(
                    top = 2.dp,
                ).semantics {
                    contentDescription = highLowTempCd
                },
                text = String.format("%s° / %s°", high, low),
                color = colorResource(id = R.color.color_on_primary),
                fontSize = dpToSp(dp = 30.dp),
                fontWeight = FontWeight.ExtraBold
            )
        }
        // Second column - weather icon, weather short description
        val weatherConditionContentDesc = stringResource(R.string.cd_current_condition, data.currentConditions.wx)
        // The 26dp downward offset shifts the icon column against the temperature column.
        // clearAndSetSemantics drops the children's own descriptions, so a screen reader hears
        // only weatherConditionContentDesc for the icon and text.
        Column(
            modifier = Modifier
                .offset(y = 26.dp)
                .weight(1f)
                .semantics(
                    mergeDescendants = true
                ) {}
                .clearAndSetSemantics {
                    contentDescription = weatherConditionContentDesc
                },
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Weather icon
            Image(
                painter = painterResource(
                    id = WeatherIcons.iconResIdFromUrl(data.currentConditions.icon)
                ),
                contentDescription = WeatherIcons.iconTypeFromUrl(data.currentConditions.icon),
                modifier = Modifier.size(160.dp, 160.dp)
            )
            // Weather text
            NewsText(
                modifier = Modifier
                    .padding(top = 10.dp)
                    .offset(y = -30.dp),
                text = data.currentConditions.wx,
                color = colorResource(id = R.color.color_on_primary),
                fontSize = 18.sp,
                textAlign = TextAlign.Center,
                fontWeight = FontWeight.ExtraBold
            )
        }
    }
}

/**
 * Each cell has a fixed 70dp width and fills the row's height. clearAndSetSemantics replaces all
 * child descriptions with the single string from WeatherHourlyItemCd.
 */
@Composable
fun WeatherTodayHourlyItem(data: HourlyForecast) {
    val waterDropContentDesc = stringResource(R.string.cd_water_drop)
    val weatherHourlyItemContentDesc = WeatherHourlyItemCd(data)
    Column(
        modifier = Modifier
            .width(70.dp)
            .fillMaxHeight()
            .semantics(
                mergeDescendants = true
            ) {}
            .clearAndSetSemantics {
                contentDescription = weatherHourlyItemContentDesc
            },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Hourly temp text
        NewsText(
            text = String.format("%s°", data.temp),
            color = colorResource(id = R.color.color_on_primary),
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold
        )
        // Chance of precipitation
        Row(
            modifier = Modifier.padding(top = 5.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // %% prints a literal percent sign, so a pop of 30 becomes "30%".
            NewsText(
                text = String.format("%s%%", data.pop),
                color = colorResource(id = R.color.color_on_primary),
                fontSize = 10.sp,
                fontWeight = FontWeight.SemiBold
            )
            // The 11dp drop icon sits 2dp after the percentage and is centered vertically in the
            // same row.
            Image(
                painter = painterResource(id = R.drawable.ic_water_drop),
                contentDescription = waterDropContentDesc,
                modifier = Modifier
                    .padding(start = 2.dp)
                    .size(11.dp, 11.dp)
            )
        }
        // Weather icon
        Image(
            painter = painterResource(
                id = WeatherIcons.iconResIdFromUrl(data.icon),
            ),
            contentDescription = WeatherIcons.iconTypeFromUrl(data.icon),
            modifier = Modifier
                .size(60.dp, 60.dp)
                .offset(y = -8.dp)
        )
        // Hour text
        NewsText(
            modifier = Modifier.offset(y = -16.dp),
            text = getTimeStringForTime(data.time),
            color = colorResource(id = R.color.color_on_primary),
            fontSize = 10.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
