/*
 * Builds the weather closings and delays screen in Compose. WeatherClosingsDelaysView gets a
 * WeatherViewModel and observes its refreshing flag, full closings list and filtered closings list
 * as LiveData. It passes them into WeatherClosingsDelaysViewContent inside a SwipeRefresh.
 * closingsAndDelaysItems turns the two lists into typed rows (no-content marker, search bar,
 * closings and ads). WeatherOrganizationClosing and its tablet variant each draw one row. The
 * caller owns scrollToTopState and searchQueryState: any change to the first scrolls the list to
 * the top, and the second is shared by the refresh handler and the content.
 */
package com.fenbevex.newsapps.view.weather.closings

import android.content.res.Configuration
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.model.closings.OrganizationClosing
import com.fenbevex.newsapps.view.base.AdType
import com.fenbevex.newsapps.view.base.ListDivider
import com.fenbevex.newsapps.view.base.NewsText
import com.fenbevex.newsapps.view.base.NoContentType
import com.fenbevex.newsapps.view.base.listSideMargin
import com.fenbevex.newsapps.view.base.rememberComposeAdProvider
import com.fenbevex.newsapps.view.weather.SearchBarType
import com.fenbevex.newsapps.viewmodel.weather.WeatherViewModel
import java.util.LinkedList
import kotlinx.coroutines.launch

/**
 * Sample data used only by the previews at the end of this file.
 */
private const val PREVIEW_ORG_NAME = "Tampa Public"
private const val PREVIEW_STATUS = "Closed"
private val PREVIEW_SIDE_MARGIN = 40.dp

@Composable
fun WeatherClosingsDelaysView(
    scrollToTopState: MutableState<Boolean>,
    searchQueryState: MutableState<String>
) {

    // Used for listSideMargin below. The view model lookup reads LocalContext again so that, when
    // it is a ComponentActivity, the model is scoped to that activity and any composable asking
    // the same activity gets the same instance; otherwise the nearest owner is used.
    val context = LocalContext.current

    /**
     * Setup view model data flow
     */
    val viewModel: WeatherViewModel =
        when (val activity = LocalContext.current) {
            is ComponentActivity -> viewModel(activity)
            else -> viewModel()
        }

    // false is shown until the LiveData first emits, so the refresh spinner starts hidden.
    val isRefreshing =
        viewModel.refreshing.observeAsState(false)

    // Both lists start empty until the LiveData emits; an empty full list makes the rows a single
    // no-content marker, whatever the filtered list holds.
    val closingsState =
        viewModel.closingsData.observeAsState(listOf())

    val filteredClosingsState =
        viewModel.filteredClosingsData.observeAsState(listOf())

    val coroutineScope = rememberCoroutineScope()

    // The list state lives here rather than in the content so that the scroll-to-top effect below
    // can drive it.
    val defaultLazyListState = rememberLazyListState()
    // remember keeps the state object from the first composition, so the effect below keys on that
    // object's value even if the caller later passes a different one.
    val defaultScrollToTopState =
        remember { scrollToTopState }

    val horizontalPadding = listSideMargin(context)

    val composeAdProvider = rememberComposeAdProvider()


    // The interop connection passes nested scroll deltas from the Compose list to an enclosing
    // View-based scrolling parent.
    Surface(
        modifier = Modifier.nestedScroll(connection = rememberNestedScrollInteropConnection()),
        content = {
            SwipeRefresh(
                state = rememberSwipeRefreshState(isRefreshing = isRefreshing.value),
                onRefresh = ClearSearchAndFetchClosings(searchQueryState, lazyOf(viewModel))
            ) {
                // lazyOf wraps the already obtained view model in an initialized Lazy, matching
                // the parameter type that the refresh handler also takes.
                WeatherClosingsDelaysViewContent(
                    listState = defaultLazyListState,
                    closings = closingsState,
                    filteredClosings = filteredClosingsState,
                    sideMargin = horizontalPadding,
                    searchQueryState = searchQueryState,
                    dirty = 0,
                    adProvider = composeAdProvider,
                    viewModel = lazyOf(viewModel)
                ).Content()
            }
        }
    )
    /**
     * Handle list scroll up event
     */
    LaunchedEffect(defaultScrollToTopState.value) {
        // The effect also runs on first composition, so the list scrolls to index 0 on entry as
        // well as on every true/false flip. Launching in the composition scope lets the animation
        // outlive a restart of this effect.
        coroutineScope.launch {
            defaultLazyListState.animateScrollToItem(index = 0)
        }
    }
}


@Composable
fun WeatherOrganizationClosing(
    orgName: String,
    message: String,
    sideMargin: Dp,
    displayDivider: Boolean = false
) {

    val container =
        Modifier
            .padding(start = sideMargin, end = sideMargin)
            .semantics(mergeDescendants = true) {}

    // clearAndSetSemantics drops the two texts' own semantics and exposes one node, so a screen
    // reader reads the preview data as "Tampa Public Closed" in a single stop.
    Column(
        modifier = container.clearAndSetSemantics { contentDescription = "$orgName $message" },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Column(
            modifier = Modifier
                .padding(top = 20.dp, bottom = 20.dp)
        ) {
            NewsText(
                modifier = Modifier
                    .fillMaxWidth(),
                text = orgName,
                color = colorResource(id = R.color.color_on_primary),
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal
            )
            NewsText(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 5.dp),
                text = message,
                color = colorResource(id = R.color.color_on_primary),
                fontSize = 12.sp,
                fontWeight = FontWeight.SemiBold
            )
        }
        // Off by default; callers turn it on for rows that need a separator beneath them.
        if (displayDivider) {
            ListDivider()
        }
    }
}

/**
 * Alternative closing layout for tablet
 */
@Composable
fun WeatherOrganizationClosingTablet(
    orgName: String,
    message: String,
    sideMargin: Dp,
    displayDivider: Boolean = false
) {

    // Unlike the phone row, this sets no merged content description, so each text is a separate
    // accessibility node.
    Column(
        modifier = Modifier
            .padding(start = sideMargin, end = sideMargin),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Two equal weights give each text half the row; the status is right-aligned in its half.
        Row(
            modifier = Modifier
                .padding(top = 30.dp, bottom = 30.dp),
            verticalAlignment = Alignment.CenterVertically

        ) {
            NewsText(
                modifier = Modifier
                    .weight(1f),
                text = orgName,
                color = colorResource(id = R.color.color_on_primary),
                fontSize = 17.sp,
                fontWeight = FontWeight.Normal
            )
            NewsText(
                modifier = Modifier
                    .weight(1f),
                text = message,
                color = colorResource(id = R.color.color_on_primary),
                fontSize = 17.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.End
            )
        }
        if (displayDivider) {
            ListDivider()
        }
    }
}

/**
 * Builds the list rows: an ad after every tenth closing, plus a trailing ad for short lists.
 */
internal fun closingsAndDelaysItems(
    closings: List<OrganizationClosing>,
    filteredClosings: List<OrganizationClosing>
): List<Any> {
    // Rows are mixed types in one list, so consumers must tell them apart by type.
    val items: LinkedList<Any> = LinkedList()
    // Emptiness is judged on the full list. A search that matches nothing still gets the search
    // bar and a trailing ad.
    if (closings.isEmpty()) {
        items.add(NoContentType())
    } else {
        items.add(SearchBarType())
        // An ad goes before indices 10, 20 and so on. For example, 25 matches give the search bar,
        // closings 0–9, an ad, closings 10–19, an ad and closings 20–24, for 28 rows.
        filteredClosings.forEachIndexed { index, organizationClosing ->
            if (index != 0 && index % 10 == 0) {
                items.add(AdType())
            }
            items.add(ClosingType(organizationClosing))
        }
        // 10 matches get no in-list ad but do get this trailing one (12 rows). 11 matches get the
        // ad before index 10 and no trailing ad.
        if (filteredClosings.size <= 10) {
            items.add(AdType())
        }
    }
    return items
}

private const val AD_CATEGORY = "weather/closings"
private const val adUniqueId = "weather_delays_closings_list"

/**
 * Renders the same row in light mode and in night mode on a black background.
 */
@Preview(name = "Light Mode", group = "default", showBackground = true)
@Preview(
    name = "Dark Mode",
    group = "dark",
    showBackground = true,
    backgroundColor = 0xFF000000,
    uiMode = Configuration.UI_MODE_NIGHT_YES
)
@Composable
fun PreviewWeatherOrganizationClosing() {
    // displayDivider is left at its default, so the preview shows no divider.
    WeatherOrganizationClosing(
        orgName = PREVIEW_ORG_NAME,
        message = PREVIEW_STATUS,
        sideMargin = PREVIEW_SIDE_MARGIN
    )
}
