/*
 * Draws up to five days of forecast as rows of day name, icon and high/low temperatures on a
 * gradient card. Every row calls the same parameterless callback, so whichever day is tapped, the
 * host gets no hint of which one it was. Each row's texts and icon are hidden from accessibility
 * behind one description built from the forecast, so a screen reader announces a row as a single
 * item.
 */
package com.fenbevex.newsapps.view.weather.today

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.model.weather.DailyForecast
import com.fenbevex.newsapps.utils.weather.WeatherIcons
import com.fenbevex.newsapps.view.base.NewsText
import com.fenbevex.newsapps.view.base.isLandscape
import com.fenbevex.newsapps.view.base.isTablet
import com.fenbevex.newsapps.view.base.standardGradient
import com.fenbevex.newsapps.view.weather.HIGH_LOW_TEMP_FORMAT
import com.fenbevex.newsapps.view.weather.WeatherDailyItemCd

/**
 * The most rows shown: a three-day list gives three rows, and a ten-day list is cut to its first
 * five in list order.
 */
private const val TODAY_DAILY_DAYS = 5

/**
 * The next days of the daily forecast on the today page; tapping a day opens the daily page. On
 * tablets it is as high as the forecast card beside it in the grid.
 */
@Composable
fun WeatherTodayDailyForecast(dailyForecasts: List<DailyForecast>, onViewDailyForecast: () -> Unit) {
    // Used only on tablets; on phones the column wraps its rows. Landscape tablets get the taller
    // 550 dp.
    val height = if (isLandscape()) 550.dp else 400.dp
    // Order matters here: the height comes before the background, so the gradient fills the fixed
    // height, and the padding comes after it, so the gradient also reaches under the padding.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .let { if (isTablet()) it.height(height) else it }
            .background(standardGradient())
            .padding(top = 10.dp, bottom = 10.dp)
    ) {
        // take() also handles an empty list (no rows) and lists shorter than five days.
        dailyForecasts.take(TODAY_DAILY_DAYS).forEach { forecast ->
            val cd = WeatherDailyItemCd(forecast)
            // Padding sits inside clickable, so the whole padded row is the touch target;
            // clearAndSetSemantics replaces the texts and icon description below with the single
            // description cd.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(onClick = onViewDailyForecast)
                    .padding(horizontal = 20.dp, vertical = 4.dp)
                    .clearAndSetSemantics { contentDescription = cd },
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Day name and temperature both take weight 1f, so they split the width left after
                // the fixed 48 dp icon equally, which keeps the icon centred.
                NewsText(
                    modifier = Modifier.weight(1f),
                    text = forecast.dayOfWeek,
                    color = colorResource(R.color.color_on_primary),
                    fontSize = 15.sp,
                    fontWeight = FontWeight.SemiBold
                )
                // The drawable and its accessibility text both come from the same icon URL through
                // WeatherIcons.
                Image(
                    painter = painterResource(WeatherIcons.iconResIdFromUrl(forecast.icon)),
                    contentDescription = WeatherIcons.iconTypeFromUrl(forecast.icon),
                    modifier = Modifier.size(48.dp)
                )
                // The format receives high before low; String.format uses the default locale, and
                // the text is aligned to the row's end.
                NewsText(
                    modifier = Modifier.weight(1f),
                    text = String.format(HIGH_LOW_TEMP_FORMAT, forecast.high, forecast.low),
                    color = colorResource(R.color.color_on_primary),
                    fontSize = 15.sp,
                    fontWeight = FontWeight.ExtraBold,
                    textAlign = TextAlign.End
                )
            }
        }
    }
}
