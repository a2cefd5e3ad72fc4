/*
 * Builds the 56dp top bar as a single Row: the logo at the start, a weighted middle slot that
 * takes the leftover width, then the weather chip and the search button packed at the end. The
 * weather chip is driven by the toolbarWeatherInfo LiveData. The bar recomposes whenever the view
 * model posts a value and shows no chip until a non-null value arrives.
 */
package com.fenbevex.newsapps.view.base

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.utils.weather.WeatherIcons
import com.fenbevex.newsapps.viewmodel.weather.WeatherViewModel

/**
 * The tabs' top bar: station logo, [title] (if any), the current temperature and condition icon
 * from [weatherViewModel] once loaded (opening the weather tab), and the search icon.
 */
@Composable
fun ToolbarView(
    title: String?,
    weatherViewModel: WeatherViewModel,
    onWeatherIconClicked: () -> Unit,
    onSearchIconClicked: () -> Unit
) {
    // This starts as null until the LiveData holds a value. Null hides the whole weather chip but
    // leaves the rest of the bar as it is.
    val weatherInfo by weatherViewModel.toolbarWeatherInfo.observeAsState()
    val weatherTitle = stringResource(R.string.weather_tab_title)
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
            .background(colorResource(R.color.color_primary))
            .padding(start = 16.dp, end = 4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        StationLogo(modifier = Modifier.height(30.dp))
        // Both branches fill the weighted slot, so the weather chip and the search icon stay
        // pinned at the end whether or not a title is shown. An empty title is treated the same as
        // null.
        if (title.isNullOrEmpty()) {
            Spacer(modifier = Modifier.weight(1f))
        } else {
            NewsText(
                modifier = Modifier.weight(1f).padding(horizontal = 12.dp),
                text = title,
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center
            )
        }
        // The value is destructured into a temperature and an icon URL. The temperature goes
        // through %s, so its toString is shown with a degree sign after it: 72 becomes "72°".
        weatherInfo?.let { (temp, icon) ->
            val tempText = String.format("%s°", temp)
            // The chip is one clickable accessibility node labelled with the weather tab title and
            // the temperature. clearAndSetSemantics replaces what the text and image inside would
            // announce.
            Row(
                modifier = Modifier
                    .clickable(onClick = onWeatherIconClicked)
                    .padding(horizontal = 8.dp, vertical = 4.dp)
                    .clearAndSetSemantics { contentDescription = "$weatherTitle $tempText" },
                verticalAlignment = Alignment.CenterVertically
            ) {
                NewsText(text = tempText, fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
                Spacer(modifier = Modifier.width(4.dp))
                Image(
                    painter = painterResource(WeatherIcons.iconResIdFromUrl(icon)),
                    contentDescription = null,
                    modifier = Modifier.size(28.dp)
                )
            }
        }
        // IconButton gives the search icon its own touch target and click handling. The icon is
        // tinted on-primary to match the title text.
        IconButton(onClick = onSearchIconClicked) {
            Icon(
                painter = painterResource(R.drawable.ic_search),
                contentDescription = stringResource(R.string.cd_search_image),
                tint = colorResource(R.color.color_on_primary)
            )
        }
    }
}
