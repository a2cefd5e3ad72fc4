/*
 * Draws the weather alerts page: with no alerts at all it shows a scrollable search bar above an
 * empty-state message, otherwise a LazyColumn of rows built from the full and filtered alert
 * lists. weatherAlertsContent packs its arguments into a WeatherAlertsViewContent and invokes it
 * at once. The search bar and the list content reach the view model through a Lazy wrapper.
 */
package com.fenbevex.newsapps.view.weather.alerts

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.model.weather.alerts.WeatherAlert
import com.fenbevex.newsapps.view.base.ComposeAdProvider
import com.fenbevex.newsapps.view.base.NewsText
import com.fenbevex.newsapps.view.weather.WeatherSearchBarView
import com.fenbevex.newsapps.viewmodel.weather.WeatherViewModel

/**
 * What the alerts page draws: all alerts and the filtered ones as observed, the search and list
 * states, and the view model, resolved only when used.
 */
internal class WeatherAlertsViewContent(
	val weatherAlerts: State<List<WeatherAlert>>,
	val filteredAlerts: State<List<WeatherAlert>>,
	val sideMargin: Dp,
	val searchQueryState: MutableState<String>,
	val listState: LazyListState,
	val dirty: Int,
	val adProvider: ComposeAdProvider,
	val viewModel: Lazy<WeatherViewModel>,
)

/**
 * Reading State.value during composition subscribes the caller, so a new alert list recomposes the
 * page.
 */
internal fun readWeatherAlerts(weatherAlerts: State<List<WeatherAlert>>): List<WeatherAlert> = weatherAlerts.value

/**
 * Works like readWeatherAlerts, but for the filtered list, which is read only when the list branch
 * composes.
 */
internal fun readFilteredAlerts(filteredAlerts: State<List<WeatherAlert>>): List<WeatherAlert> = filteredAlerts.value

/**
 * Passes every argument unchanged to WeatherAlertsLazyColumnContent, and its result becomes the
 * LazyColumn's content block.
 */
internal fun weatherAlertsItemsLambda(
	items: List<Any>,
	sideMargin: Dp,
	searchQueryState: MutableState<String>,
	dirty: Int,
	adProvider: ComposeAdProvider,
	viewModel: Lazy<WeatherViewModel>,
): LazyListScope.() -> Unit = WeatherAlertsLazyColumnContent(items, sideMargin, searchQueryState, dirty, adProvider, viewModel)

/**
 * Pull to refresh clears the search and fetches the alerts again.
 */
internal fun weatherAlertsRefreshAction(
	searchQueryState: MutableState<String>,
	viewModel: WeatherViewModel,
): () -> Unit = ClearSearchAndFetchAlerts(searchQueryState, lazyOf(viewModel))

/**
 * Sets dirty to 0 and wraps the existing view model with lazyOf, then invokes the holder in the
 * same composition, so a new holder is built on each recomposition.
 */
@Composable
internal fun weatherAlertsContent(
	listState: LazyListState,
	weatherAlerts: State<List<WeatherAlert>>,
	filteredAlerts: State<List<WeatherAlert>>,
	sideMargin: Dp,
	searchQueryState: MutableState<String>,
	adProvider: ComposeAdProvider,
	viewModel: WeatherViewModel,
) = WeatherAlertsViewContent(
	weatherAlerts, filteredAlerts, sideMargin, searchQueryState, listState, 0, adProvider, lazyOf(viewModel)
)()

/**
 * Only the full alert list decides the layout. A filter that matches nothing still takes the list
 * branch, because filteredAlerts is not checked here.
 */
@Composable
internal operator fun WeatherAlertsViewContent.invoke() {
	val content = readWeatherAlerts(weatherAlerts)
	if (content.isEmpty()) {
		// This state is remembered only while the empty branch is composed, so a later empty state
		// starts scrolled to the top again.
		val scrollState = rememberScrollState()
		// Fills the screen with the primary colour and scrolls vertically, stacking the search bar
		// over the message from the top start.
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
				hintText = stringResource(R.string.weather_alerts_hint_text),
				sideMargin = sideMargin,
				queryState = searchQueryState,
				// The view model is resolved only when a search is run.
				onSearchQueryChanged = { query -> viewModel.value.filterAlerts(query) }
			)
			// weight(1f) gives this box the height left under the search bar, and the 80 dp bottom
			// padding raises the centred message.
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
		// weatherAlertItems merges both lists into the rows to draw, reading the full list again
		// instead of reusing content.
		val items = weatherAlertItems(
			alerts = readWeatherAlerts(weatherAlerts),
			filteredAlerts = readFilteredAlerts(filteredAlerts)
		)
		// Uses the caller's listState, which weatherAlertsViewScrollToTop also drives.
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
