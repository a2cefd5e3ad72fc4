package com.fenbevex.newsapps.view.weather.alerts

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.view.base.NewsText
import com.fenbevex.newsapps.view.weather.WeatherSearchBarView

/**
 * Draws either an empty state with the search bar or the alert list, chosen by whether the read
 * alerts are empty.
 */
@Composable
internal operator fun WeatherAlertsViewContent.invoke() {
	val content = readWeatherAlerts(weatherAlerts)
	// With no alerts the search bar sits in a scrollable column, so it stays reachable on short
	// screens.
	if (content.isEmpty()) {
		val scrollState = rememberScrollState()
		Column(
			modifier = Modifier
				.fillMaxSize()
				.background(colorResource(R.color.color_primary))
				.verticalScroll(scrollState),
			verticalArrangement = Arrangement.Top,
			horizontalAlignment = Alignment.Start
		) {
			WeatherSearchBarView(
				promptText = stringResource(R.string.weather_alerts_prompt_text),
				placeholderText = stringResource(R.string.weather_alerts_hint_text),
				sideMargin = sideMargin,
				query = searchQueryState,
				// The view model is resolved only when a search is run.
				searchAction = { query -> viewModel.value.readAlerts(query) }
			)
			// Weight makes the box take the height left under the search bar, so the centered
			// message sits in that space; the bottom padding lifts it above the screen's lower
			// edge.
			Box(
				modifier = Modifier
					.fillMaxWidth()
					.weight(1f)
					.padding(bottom = 80.dp),
				contentAlignment = Alignment.TopStart
			) {
				NewsText(
					modifier = Modifier.align(Alignment.Center),
					text = stringResource(R.string.weather_alerts_empty_state_text),
					color = colorResource(R.color.color_on_primary),
					fontSize = 14.sp,
					fontWeight = FontWeight.SemiBold
				)
			}
		}
	} else {
		// Alerts are read again here rather than reusing content; filtered alerts go in alongside
		// them.
		val items = weatherAlertItems(
			weatherAlerts = readWeatherAlerts(weatherAlerts),
			filteredAlerts = readFilteredAlerts(filteredAlerts)
		)
		// The shared listState keeps the scroll position across recompositions and lets other code
		// scroll this list.
		LazyColumn(
			modifier = Modifier
				.fillMaxSize()
				.background(colorResource(R.color.color_primary)),
			state = listState,
			content = weatherAlertsItemsLambda(
				items = items,
				sideMargin = sideMargin,
				searchQueryState = searchQueryState,
				dirty = dirty,
				adProvider = adProvider,
				viewModel = viewModel
			)
		)
	}
}
