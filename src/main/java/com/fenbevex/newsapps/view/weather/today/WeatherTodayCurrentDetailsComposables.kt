/*
 * Renders the current-conditions card of the weather "today" screen: a header with the observation
 * time, eight label/value details and a button that opens the full details.
 * WeatherTodayCurrentDetailsView parses the feed's time, builds the detail list with getDetails
 * and lays out each pair through TodayCurrentDetail, either two per row in four rows or one per
 * row in eight rows. On tablets the card has a fixed height and the detail block takes the
 * leftover weight, so the button sits at the bottom. The layout loops and getDetails must agree on
 * exactly eight entries in a fixed order.
 */
package com.fenbevex.newsapps.view.weather.today

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.model.weather.WeatherFeed
import com.fenbevex.newsapps.utils.weather.WeatherUtils
import com.fenbevex.newsapps.view.base.NewsText
import com.fenbevex.newsapps.view.base.isLandscape
import com.fenbevex.newsapps.view.base.isLargeDisplayScale
import com.fenbevex.newsapps.view.base.isTablet
import com.fenbevex.newsapps.view.base.standardGradient
import com.fenbevex.newsapps.view.weather.WeatherButton
import com.fenbevex.newsapps.view.weather.todayGridBottomRowHeight

import java.text.SimpleDateFormat
import java.util.Date
import java.util.LinkedList
import java.util.Locale

/**
 * Shared by the visible subtitle and the accessibility description so both say the same time.
 */
private const val OBSERVED_AT_FORMAT = "Observed at %s"

@Composable
fun WeatherTodayCurrentDetailsView(data: WeatherFeed, viewDetailsOnClick: () -> Unit) {
    // An empty time falls back to the current moment; any other value must follow the "yyyy-MM-dd
    // HH:mm:ss" pattern to be parsed.
    val date = if (data.currentConditions.time.isEmpty()) Date()
    else SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(data.currentConditions.time)!!
    // 12-hour clock with an AM/PM marker, so 15:05 is shown as "03:05 PM"; the US locale keeps the
    // marker in English.
    val timeFormat = SimpleDateFormat("hh:mm a", Locale.US)
    val context = LocalContext.current
    val details = getDetails(context, data)
    val fontSize = if (isLandscape()) 15.sp else 12.sp
    val modifier = Modifier
        .background(standardGradient())
        .fillMaxWidth()
        .padding(top = 0.dp)
        .let { if (isTablet()) it.height(todayGridBottomRowHeight()) else it }
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The weight is applied only on tablets, where the outer Column has a bounded height;
        // elsewhere the block wraps its content.
        Column(
            modifier = if (isTablet()) Modifier.weight(1f) else Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Built once so a screen reader announces the title and observation time together, for
            // example the title followed by "Observed at 03:05 PM".
            val contentDesc = "${stringResource(id = R.string.weather_current_conditions_title)} ${String.format(OBSERVED_AT_FORMAT, timeFormat.format(date))}"
            // Merging and then clearing the semantics replaces the two child texts with
            // contentDesc, so they are read as one element instead of two.
            Column(
                modifier = Modifier
                    .semantics(mergeDescendants = true) {}
                    .clearAndSetSemantics {
                        contentDescription = contentDesc
                    },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                NewsText(
                    modifier = Modifier
                        .padding(start = 20.dp, end = 20.dp, top = 20.dp),
                    text = stringResource(R.string.weather_current_conditions_title).uppercase(),
                    color = colorResource(id = R.color.color_on_primary),
                    fontSize = fontSize,
                    fontWeight = FontWeight.SemiBold,
                )
                NewsText(
                    modifier = Modifier
                        .padding(start = 20.dp, end = 20.dp, top = 1.dp, bottom = 15.dp),
                    text = String.format(OBSERVED_AT_FORMAT, timeFormat.format(date)),
                    color = colorResource(id = R.color.color_on_primary),
                    fontSize = 8.sp,
                    fontWeight = FontWeight.Light,
                )
            }
            // Two details per row, except for a large display scale in portrait where each gets its own row
            if (!(isLargeDisplayScale() && !isLandscape())) {
                // Row i shows details i*2 and i*2+1, so row 0 holds entries 0 and 1 and row 3
                // holds entries 6 and 7; this needs at least eight entries.
                for (i in 0 until 4) {
                    Row(
                        modifier = Modifier
                            .padding(start = 20.dp, end = 20.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // Both cells get weight 1f, so they split the width left after the 40dp
                        // spacer equally.
                        for (i2 in 0 until 2) {
                            TodayCurrentDetail(
                                detail = details[(i * 2) + i2],
                                modifier = Modifier.weight(1f),
                                isFullRow = false,
                                isLastRow = i == 3
                            )
                            // The spacer goes only between the two cells, never after the second
                            // one.
                            if (i2 < 1) {
                                Spacer(modifier = Modifier.width(40.dp))
                            }
                        }
                    }
                }
            } else {
                // One detail per row, in list order; isFullRow switches TodayCurrentDetail to its
                // larger font and label-weighted layout.
                for (i in 0 until 8) {
                    Row(
                        modifier = Modifier
                            .padding(start = 20.dp, end = 20.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        TodayCurrentDetail(
                            detail = details[i],
                            isFullRow = true,
                            isLastRow = i == 7
                        )
                    }
                }
            }
        }

        // Non-tablet layouts have no weighted gap above the button, so a 15dp top padding
        // separates it from the details.
        WeatherButton(
            Modifier.padding(top = if (isTablet()) 0.dp else 15.dp),
            stringResource(R.string.weather_button_current_conditions),
            viewDetailsOnClick
        )
    }
}

/**
 * Shows one detail as a bold label and a right-aligned value. In full-row mode the label takes the
 * weight, so the value sits at the far end; in half-row mode the value takes the weight and
 * TextAlign.End pushes it to its cell's right edge. The last row drops its bottom padding so the
 * block ends flush, and the semantics make a screen reader read "label value" as one item.
 */
@Composable
fun TodayCurrentDetail(
    modifier: Modifier = Modifier,
    detail: Pair<String, String>,
    isFullRow: Boolean,
    isLastRow: Boolean
) {
    val fontSize = if (isFullRow) 17.sp else 12.sp
    val label = detail.first
    val value = detail.second
    val bottomPadding = if (isLastRow) 0.dp else 10.dp
    Row(
        modifier = Modifier
            .padding(top = 10.dp, bottom = bottomPadding)
            .then(modifier)
            .semantics(mergeDescendants = true) {}
            .clearAndSetSemantics {
                contentDescription = "$label $value"
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        NewsText(
            modifier = (if (isFullRow) Modifier.weight(1f) else Modifier)
                .then(
                    Modifier
                        .padding(end = 2.dp),
                ),
            text = label,
            color = colorResource(id = R.color.color_on_primary),
            fontSize = fontSize,
            fontWeight = FontWeight.Bold
        )
        NewsText(
            modifier = if (isFullRow) Modifier else Modifier.weight(1f),
            text = value,
            color = colorResource(id = R.color.color_on_primary),
            fontSize = fontSize,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.End
        )
    }
}

/**
 * Builds the eight label/value pairs in grid order: read left to right, the rows are apparent
 * temperature and wind, humidity and visibility, dew point and sunrise, pressure and sunset.
 * Adding or removing an entry means changing the loop bounds of 4 and 8 in
 * WeatherTodayCurrentDetailsView.
 */
private fun getDetails(context: Context, weatherFeed: WeatherFeed): List<Pair<String, String>> {
    val details = LinkedList<Pair<String, String>>()
    details += context.getString(R.string.weather_condition_apparent_temp) to String.format("%s°", weatherFeed.currentConditions.apparentTemp)
    // Speed, unit and direction in one value, such as "10 mph NW".
    details += context.getString(R.string.weather_condition_wind_speed) to String.format("%s mph %s", weatherFeed.currentConditions.windSpeed, weatherFeed.currentConditions.windDir)
    // The doubled percent sign prints a literal "%", so a humidity of 65 becomes "65%".
    details += context.getString(R.string.weather_condition_humidity) to String.format("%s%%", weatherFeed.currentConditions.humidity)
    details += context.getString(R.string.weather_condition_visibility) to String.format("%s miles", weatherFeed.currentConditions.visibility)
    details += context.getString(R.string.weather_condition_dew_point) to String.format("%s°", weatherFeed.currentConditions.dewp)
    // Sunrise and sunset are shown exactly as the feed provides them, with no added unit or
    // formatting.
    details += context.getString(R.string.weather_condition_sunrise) to weatherFeed.currentConditions.sunrise
    // The pressure goes through WeatherUtils.addPressureTrailingZeroIfNeeded before the " in" unit
    // is appended.
    details += context.getString(R.string.weather_condition_pressure) to String.format("%s in", WeatherUtils.addPressureTrailingZeroIfNeeded(weatherFeed.currentConditions.pressure))
    details += context.getString(R.string.weather_condition_sunset) to weatherFeed.currentConditions.sunset
    return details
}
