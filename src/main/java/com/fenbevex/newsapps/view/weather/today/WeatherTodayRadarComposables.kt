/*
 * Shows a fixed-height weather radar card in Compose. A gradient column hosts an inflated legacy
 * layout through AndroidView, with a button below it that runs the supplied radar callback. The
 * inflated view is driven by a remembered view holder, which is bound with the current map-added
 * flag so it can add, keep, rebuild or remove its map.
 */
package com.fenbevex.newsapps.view.weather.today

import android.view.LayoutInflater
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.model.weather.WeatherLocation
import com.fenbevex.newsapps.view.base.isTablet
import com.fenbevex.newsapps.view.base.standardGradient
import com.fenbevex.newsapps.view.weather.WeatherButton
import com.fenbevex.newsapps.view.weather.todayGridBottomRowHeight

@Composable
fun WeatherTodayRadarView(mapAddedState: MutableState<Boolean>, data: WeatherLocation, viewRadarOnClick: () -> Unit) {
    val context = LocalContext.current
    // On tablets the height follows the grid's bottom row, so the card lines up with its
    // neighbours; on phones it is a fixed 346dp.
    val height = if (isTablet()) todayGridBottomRowHeight() else 346.dp
    val view = LayoutInflater.from(context).inflate(R.layout.adapter_weather_today_radar, null, false)
    // remember keeps one holder across recompositions, so its once and isMapViewAdded flags
    // persist; it wraps the view from the first composition, the same view the AndroidView factory
    // returns.
    val holder = remember { WeatherTodayRadarViewHolder(context, view) }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(height)
            .background(standardGradient()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The factory binds before handing the view over. Compose then runs update right after the
        // factory, and again whenever mapAddedState.value changes, so the first composition binds
        // twice.
        AndroidView({
            holder.bind(data, mapAddedState.value)
            view
        }, Modifier
            .fillMaxWidth()
            .weight(1f), update = {
            holder.bind(data, mapAddedState.value)
        })
        WeatherButton(text = stringResource(id = R.string.weather_button_view_radar), onClick = { viewRadarOnClick() })
    }
}
