/*
 * Builds the weather alerts screen in Compose. WeatherAlertsView observes the WeatherViewModel's
 * refreshing flag and its full and filtered alert lists, and wraps the list content in a
 * swipe-to-refresh. It scrolls the list back to the top whenever the caller flips a shared
 * boolean. WeatherAlertView draws one alert row that opens the details activity when tapped.
 * weatherAlertItems turns the alert lists into a flat list of row markers: no-content, search bar,
 * alert rows and ads.
 */
package com.fenbevex.newsapps.view.weather.alerts

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Surface
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.activity.weather.alerts.WeatherAlertDetailsActivity
import com.fenbevex.newsapps.model.weather.alerts.WeatherAlert
import com.fenbevex.newsapps.view.base.AdType
import com.fenbevex.newsapps.view.base.NewsText
import com.fenbevex.newsapps.view.base.NoContentType
import com.fenbevex.newsapps.view.base.listSideMargin
import com.fenbevex.newsapps.view.base.rememberComposeAdProvider
import com.fenbevex.newsapps.view.base.vm
import com.fenbevex.newsapps.view.weather.SearchBarType
import com.fenbevex.newsapps.viewmodel.weather.WeatherViewModel
import java.util.LinkedList
import kotlin.math.max
import kotlinx.coroutines.launch

private const val adUniqueId = "weather_alerts_list"
private const val AD_CATEGORY = "weather/alerts"

/**
 * Sample values used only by PreviewWeatherAlert; with a 40.dp margin, WeatherAlertView puts 0 dp
 * outside the clickable area and 40 dp inside it.
 */
private val PREVIEW_SIDE_MARGIN = 40.dp
private const val PREVIEW_SUBSCRIBABLE_AREA = "Adams, FL"
private const val PREVIEW_AREA_NAME = "Adams County"
private const val PREVIEW_ALERT_TITLE = "Wind Advisory from THU 10:00 PM EDT until FRI 10:00 AM EDT"
private const val PREVIEW_ISSUED_DATE = "March, 25 2021 at 7:57 AM - US/Eastern"
private const val PREVIEW_EXPIRES_DATE = "March, 26 2021 at 10:00 AM - US/Eastern"

@Composable
fun WeatherAlertsView(
	scrollToTopState: MutableState<Boolean>,
	searchQueryState: MutableState<String>,
	landscapeState: MutableState<Boolean>,
	adTag: String
) {
	val context = LocalContext.current
	val viewModel by vm<WeatherViewModel>()
	// Initial values give the first composition a non-refreshing, empty screen before the LiveData
	// emits; the full list and the filtered list are kept apart so an empty filter result can be
	// told from having no data at all.
	val isRefreshing = viewModel.refreshing.observeAsState(initial = false)
	val allAlertsDataState = viewModel.alertsData.observeAsState(emptyList())
	val alertsDataState = viewModel.filteredAlertsData.observeAsState(emptyList())
	val coroutineScope = rememberCoroutineScope()
	val listState = rememberLazyListState()
	// Keeps the caller's own MutableState, so the LaunchedEffect keyed on its value restarts each
	// time the parent toggles it, and once when the view first enters composition.
	val shouldScrollToTop = remember { scrollToTopState }
	val sideMargin = if(landscapeState.value) {
		listSideMargin(context)
	} else {
		listSideMargin(context)
	}

	// Remembered so the same provider survives recomposition and is handed to the list content.
	val adProvider = rememberComposeAdProvider()

	Surface(modifier = Modifier.nestedScroll(rememberNestedScrollInteropConnection())) {
		SwipeRefresh(
				state = rememberSwipeRefreshState(isRefreshing = isRefreshing.value),
				onRefresh = weatherAlertsRefreshAction(searchQueryState, viewModel),
		) {
			weatherAlertsContent(
					listState,
					allAlertsDataState,
					alertsDataState,
					sideMargin,
					searchQueryState,
					adProvider,
					viewModel,
			)
		}
	}

	//Scroll to top when the parent fragment requests it.
	LaunchedEffect(shouldScrollToTop.value) {
		// Launching in the composition's scope rather than the effect's own scope means a later
		// toggle does not cancel a scroll that is already running.
		coroutineScope.launch {
			weatherAlertsViewScrollToTop(listState)
		}
	}
}

@Composable
fun WeatherAlertView(
	weatherAlert: WeatherAlert?= null,
	subscribableArea: String,
	areaName: String,
	alertTitle: String,
	issued: String,
	expires: String,
	sideMargin: Dp,
	displayDivider: Boolean = false,
) {
	val context : Context = LocalContext.current
	// Splits the side margin at 40 dp: any excess becomes padding outside the clickable area, and
	// up to 40 dp becomes padding inside it. For 56 dp that is 16 outside and 40 inside; for 24 dp
	// it is 0 outside and 24 inside. The Dp value is truncated to an int first, so 24.5 dp is
	// treated as 24.
	val sideMarginInt = sideMargin.value.toInt()
	val listHeaderSideMarginAdjustment = max(sideMarginInt-40, 0).dp
	val listItemSideMarginAdjustment = if(sideMarginInt-40 < 0) {
		sideMarginInt.dp
	} else {
		40.dp
	}
	val modifier : Modifier = Modifier
			.fillMaxSize()
			.padding(horizontal = listHeaderSideMarginAdjustment)

	// Modifier order matters here: the outer padding comes before clickable, so the ripple and the
	// tap target leave it out, while the inner padding comes after, so that space still responds
	// to taps.
	Box(
		modifier = modifier
				.clickable(
						interactionSource = remember { MutableInteractionSource() },
						indication = ripple(bounded = true, color = Color.Gray),
						onClick = {
							context.startActivity(
									WeatherAlertDetailsActivity.createIntent(
											context,
											weatherAlert!!
									)
							)
						}
				)
				.padding(horizontal = listItemSideMarginAdjustment)
	) {
		Column(modifier = Modifier.fillMaxWidth(),) {
			Column(
					modifier = Modifier
							.fillMaxWidth()
							.padding(top = 20.dp, bottom = 20.dp)
			) {
				//Subscribable area
				NewsText(
						Modifier.fillMaxWidth(),
						subscribableArea,
						colorResource(id = R.color.color_on_primary),
						14.sp,
						FontWeight.SemiBold
				)
				//Area
				NewsText(
						Modifier
								.fillMaxWidth()
								.padding(
										top = 7.dp,
								),
						areaName,
						colorResource(id = R.color.color_on_primary),
						11.sp,
						FontWeight.Light
				)
				//Alert title
				NewsText(
						Modifier
								.fillMaxWidth()
								.padding(
										top = 2.dp
								),
						alertTitle,
						colorResource(id = R.color.color_on_primary),
						11.sp,
						FontWeight.Light
				)
				//Time range
				NewsText(
						Modifier
								.fillMaxWidth()
								.padding(
										top = 2.dp
								),
						stringResource(R.string.weather_alerts_time_range_format, issued, expires),
						colorResource(id = R.color.color_on_primary),
						11.sp,
						FontWeight.Light
				)
			}

			// The 1 dp divider sits under the text block only when the caller asks for it; the
			// default is no divider.
			if (displayDivider) {
				Box(
						modifier = Modifier
								.fillMaxWidth()
								.height(1.dp)
								.background(colorResource(id = R.color.weather_item_divider_color))
				)
			}
		}
	}
}

@Composable
fun PreviewWeatherAlert() {
	// Positional arguments with no alert object, and displayDivider left at its default of false.
	WeatherAlertView(
			null,
			PREVIEW_SUBSCRIBABLE_AREA,
			PREVIEW_AREA_NAME,
			PREVIEW_ALERT_TITLE,
			PREVIEW_ISSUED_DATE,
			PREVIEW_EXPIRES_DATE,
			PREVIEW_SIDE_MARGIN
	)
}

/**
 * When the unfiltered list is empty, the result is only a NoContentType, whatever the filtered
 * list holds. Otherwise it starts with the search bar, then the filtered alerts, with an AdType
 * before index 10, 20 and so on. For 25 filtered alerts that gives 28 items: bar, 10 alerts, ad,
 * 10 alerts, ad, 5 alerts.
 */
internal fun weatherAlertItems(
	alerts: List<WeatherAlert>,
	filteredAlerts: List<WeatherAlert>
) : List<Any> {
	val itemCollection : MutableList<Any> = LinkedList()

	if (alerts.isEmpty()) {
		//If there isn't any data, show the was unable to load screen.
		itemCollection.add(NoContentType())
	} else {
		itemCollection.add(SearchBarType())
		//Display the alerts and show appropriate ads depending on the size
		for (i: Int in filteredAlerts.indices) {
			//Only show an ad if i > 0 (i.e. don't have an ad as the first item)
			if (i != 0 && i % 10 == 0) {
				itemCollection.add(AdType())
			}

			val currItem = filteredAlerts[i]
			itemCollection.add(
					WeatherAlertType(currItem)
			)
		}

		// Short lists, including an empty filter result, get one trailing ad, so 10 alerts give 12
		// items. At 11 or more, the ad before index 10 already covers it, so 11 alerts give 13
		// items.
		if (filteredAlerts.size <= 10) {
			itemCollection.add(AdType())
		}
	}

	return itemCollection
}
