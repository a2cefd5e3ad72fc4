/*
 * Renders the closings-and-delays screen body from observed closings state. When the full closings
 * list has entries, the full and filtered lists are combined into items and shown in a LazyColumn
 * driven by the caller's listState, with rows produced by a LazyListScope extension that delegates
 * to WeatherClosingsListContent. When the full list is empty, a scrollable column shows the search
 * bar and a centered empty-state message instead. The query text lives in the caller-owned
 * MutableState, and query changes reach the view model through the FilterClosingsQuery callback.
 * The view model is passed on lazily and unchanged.
 */
package com.fenbevex.newsapps.view.weather.closings

import androidx.compose.foundation.background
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
import com.fenbevex.newsapps.model.closings.OrganizationClosing
import com.fenbevex.newsapps.view.base.ComposeAdProvider
import com.fenbevex.newsapps.view.base.NewsText
import com.fenbevex.newsapps.view.weather.WeatherSearchBarView
import com.fenbevex.newsapps.viewmodel.weather.WeatherViewModel

/**
 * Content for the weather closings and delays view
 * This view includes search bar, a lazy column with links/ads and an 'empty state' text
 */
class WeatherClosingsDelaysViewContent(
    private val listState: LazyListState,
    private val closings: State<List<OrganizationClosing>>,
    private val filteredClosings: State<List<OrganizationClosing>>,
    private val sideMargin: Dp,
    private val searchQueryState: MutableState<String>,
    private val dirty: Int,
    private val adProvider: ComposeAdProvider,
    private val viewModel: Lazy<WeatherViewModel>,
) {

    @Composable
    fun Content() {
        // This branches on the unfiltered list, so a query that matches nothing still takes the
        // list path; the empty-state text appears only when there are no closings at all.
        if (closings.value.isNotEmpty()) {
            // Reading both State values here makes Content recompose when either list changes, and
            // the items are rebuilt on each recomposition.
            val items = closingsAndDelaysItems(closings.value, filteredClosings.value)
            // The caller owns listState, so scroll position and programmatic scrolling such as
            // scrollToItem are controlled outside this class.
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .background(colorResource(R.color.color_primary)),
                state = listState
            ) {
                // The items extension passes a lambda to WeatherClosingsListContent and applies it
                // to this LazyListScope.
                WeatherClosingsDelaysViewItems(
                    items = items,
                    startEndPadding = sideMargin,
                    searchQueryState = searchQueryState,
                    dirty = dirty,
                    adProvider = adProvider,
                    viewModel = viewModel
                )
            }
        } else {
            // With verticalScroll, the search bar and the message can still be reached when the
            // available height is small.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(colorResource(R.color.color_primary))
                    .verticalScroll(rememberScrollState())
            ) {
                // The search bar stays on screen with no closings, and edits go through
                // WeatherClosingsDelaysViewSearchChange to the view model.
                WeatherSearchBarView(
                    stringResource(R.string.weather_closings_prompt_text),
                    stringResource(R.string.weather_closings_hint_text),
                    sideMargin,
                    searchQueryState,
                    WeatherClosingsDelaysViewSearchChange(viewModel)
                )
                // weight(1f) gives the Box the column's leftover height, so the message centers
                // below the search bar; the 80 dp bottom padding shifts that center upward.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                        .padding(bottom = 80.dp)
                ) {
                    // The arguments after the modifier are positional: the text, the color, a 14
                    // sp size and a semibold weight.
                    NewsText(
                        modifier = Modifier.align(Alignment.Center),
                        stringResource(R.string.weather_closings_empty_state_text),
                        colorResource(R.color.color_on_primary),
                        14.sp,
                        FontWeight.SemiBold
                    )
                }
            }
        }
    }
}

/**
 * The closings list rows: search bar, closings and ads.
 */
internal fun LazyListScope.WeatherClosingsDelaysViewItems(
    items: List<Any>,
    startEndPadding: Dp,
    searchQueryState: MutableState<String>,
    dirty: Int,
    adProvider: ComposeAdProvider,
    viewModel: Lazy<WeatherViewModel>
) = WeatherClosingsListContent(items, startEndPadding, searchQueryState, adProvider, viewModel)(this)

/**
 * Search bar callback: filters the closings by the query.
 */
internal fun WeatherClosingsDelaysViewSearchChange(viewModel: Lazy<WeatherViewModel>): (String) -> Unit =
    FilterClosingsQuery(viewModel)
