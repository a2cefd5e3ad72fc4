package com.fenbevex.newsapps.view.news

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.view.base.NewsText
import com.fenbevex.newsapps.view.base.isTablet

private const val BREAKING_LABEL = "BREAKING NEWS"
private const val ALERT_LABEL = "ALERT"

// Breaking (or alert) banner on a light theme: the whole banner takes the label's colour.
@Composable
fun BanneredNewsItemLight(title: String, isAlert: Boolean, isTablet: Boolean, onClick: () -> Unit) {
    val bannerColor = bannerColor(isAlert)
    BanneredNewsItem(title, isAlert, isTablet, bannerColor, colorResource(R.color.white), colorResource(R.color.white), onClick)
}

// Breaking (or alert) banner on a dark theme: a dark banner with the label in its colour.
@Composable
fun BanneredNewsItemDark(title: String, isAlert: Boolean, isTablet: Boolean, onClick: () -> Unit) {
    BanneredNewsItem(
        title, isAlert, isTablet, colorResource(R.color.color_primary_alt), bannerColor(isAlert),
        colorResource(R.color.color_on_primary), onClick
    )
}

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
// out. Under a breaking banner the row needs no top margin of its own; the weather tab supplies
// its own side margins.
@Composable
fun WeatherAlerts(
    hasBreakingNews: Boolean = false,
    isWeather: Boolean = false,
    onViewClosings: () -> Unit,
    onViewWeatherAlerts: () -> Unit
) {
    val side = if (isWeather) 0.dp else if (isTablet()) 10.dp else 20.dp
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = side, top = if (hasBreakingNews) 0.dp else 10.dp, end = side, bottom = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp)
    ) {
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
