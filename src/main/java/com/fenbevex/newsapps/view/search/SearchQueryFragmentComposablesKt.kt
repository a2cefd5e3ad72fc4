/*
 * Builds the search header in Compose: a title, a query field, a scope selector and a sort
 * selector that can be shown or hidden. SearchQueryFragmentView gets a SearchViewModel and passes
 * it to SearchInputView, which reads the current scope from the view model and submits queries to
 * it. Scope and sort selections come back as display titles and are mapped to Scope and Sort
 * values before reaching the view model. SortByButton only flips its own highlight and calls back
 * so the parent can show or hide the sort panel. Analytics events are logged for submitted queries
 * and for sort choices.
 */
package com.fenbevex.newsapps.view.search

import androidx.activity.ComponentActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.model.analytics.Analytic
import com.fenbevex.newsapps.model.analytics.manager.Analytics
import com.fenbevex.newsapps.model.tools.SegmentedTool
import com.fenbevex.newsapps.service.search.Scope
import com.fenbevex.newsapps.service.search.Sort
import com.fenbevex.newsapps.view.base.NewsText
import com.fenbevex.newsapps.view.base.TransparentWhiteCursorTextField
import com.fenbevex.newsapps.view.base.analytics
import com.fenbevex.newsapps.view.base.isTablet
import com.fenbevex.newsapps.view.base.standardSideMargin
import com.fenbevex.newsapps.view.tools.SegmentedToolView
import com.fenbevex.newsapps.viewmodel.search.SearchViewModel

@Composable
fun SearchQueryFragmentView(defaultScope: Scope) {

    // When the context is a ComponentActivity, the view model is scoped to that activity, so other
    // composables in the same activity get the same SearchViewModel instance. Otherwise the
    // default owner from the composition is used.
    val viewModel = if (LocalContext.current is ComponentActivity)
        viewModel<SearchViewModel>(LocalContext.current as ComponentActivity)
    else viewModel<SearchViewModel>()
    val analytics = analytics()
    val standardSideMargin = standardSideMargin()
    // This state is remembered only while the composable stays in composition, so the sort panel
    // starts hidden each time it enters. SortByButton keeps a separate highlight flag; the two
    // stay in step only because each tap flips both.
    val sortLayoutVisible = remember { mutableStateOf(false) }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(colorResource(id = R.color.color_primary_alt))
            .padding(
                start = standardSideMargin,
                top = 0.dp,
                end = standardSideMargin,
                bottom = 40.dp
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        NewsText(
            text = stringResource(id = R.string.search_title),
            color = colorResource(id = R.color.color_on_primary_alt),
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold
        )
        // The same view model and analytics instances are shared, so queries typed here use the
        // scope and sort set by the selectors below.
        SearchInputView(viewModel, analytics)
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The listener lowercases both sides, so "Video" and "video" both match. A title that
            // matches neither scope leaves the view model's scope unchanged.
            SegmentedToolView(
                type = SegmentedToolView.Type.SEARCH,
                model = SegmentedTool(
                    title = stringResource(id = R.string.search_scope_title),
                    choices = listOf(
                        Scope.STORY_SEARCH.title,
                        Scope.VIDEO_SEARCH.title
                    ),
                    defaultChoice = defaultScope.title,
                    preferenceKey = "search_scope"
                ),
                selectionListener = { scopeName ->
                    if (scopeName.lowercase() == Scope.STORY_SEARCH.title.lowercase())
                        viewModel.setScope(Scope.STORY_SEARCH)
                    else if (scopeName.lowercase() == Scope.VIDEO_SEARCH.title.lowercase())
                        viewModel.setScope(Scope.VIDEO_SEARCH)
                },
                modifier = Modifier.weight(1f)
            )
            Spacer(modifier = Modifier.width(20.dp))
            SortByButton(
                onClick = { sortLayoutVisible.value = !sortLayoutVisible.value }
            )
        }
        // The sort panel always offers RELEVANCE as its default choice. Choosing a sort here logs
        // an event right away, and each later submitted query logs the current sort again.
        if (sortLayoutVisible.value) {
            Spacer(modifier = Modifier.height(20.dp))
            SegmentedToolView(
                type = SegmentedToolView.Type.SEARCH,
                model = SegmentedTool(
                    title = stringResource(id = R.string.sort_by),
                    choices = listOf(
                        Sort.RELEVANCE.title,
                        Sort.NEWEST.title,
                        Sort.OLDEST.title
                    ),
                    defaultChoice = Sort.RELEVANCE.title,
                    preferenceKey = "search_sort_by"
                ),
                selectionListener = {
                    if (it == Sort.RELEVANCE.title) {
                        // Unlike the scope listener, these comparisons are case-sensitive. A title
                        // with different casing matches no branch, so nothing is set or logged.
                        viewModel.setSort(Sort.RELEVANCE)
                        analytics.log(Analytic.SEARCH_SORT_BY_RELEVANCE)
                    } else if (it == Sort.NEWEST.title) {
                        viewModel.setSort(Sort.NEWEST)
                        analytics.log(Analytic.SEARCH_SORT_BY_NEWEST)
                    } else if (it == Sort.OLDEST.title) {
                        viewModel.setSort(Sort.OLDEST)
                        analytics.log(Analytic.SEARCH_SORT_BY_OLDEST)
                    }
                }
            )
        }
    }
}

@Composable
fun SearchInputView(viewModel: SearchViewModel, analytics: Analytics) {
    // observeAsState yields null until the searchScope LiveData has a value. Returning early then
    // draws no input box at all; it appears once a scope is posted. The scope also supplies the
    // placeholder hint.
    val scopeObserver = viewModel.searchScope.observeAsState()
    val scope = scopeObserver.value ?: return
    // The typed text lives only in this composable. The view model receives text only on submit,
    // so the field resets if it leaves composition.
    val text = remember { mutableStateOf("") }
    val displayClearButton = remember { mutableStateOf(false) }
    Box(
        modifier = Modifier
            .padding(
                start = 0.dp,
                top = 15.dp,
                end = 0.dp,
                bottom = 20.dp
            )
            .height(42.dp)
            .background(
                color = colorResource(id = R.color.color_segmented_tool_background_alt),
                shape = RoundedCornerShape(5.dp)
            ),
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            modifier = Modifier
                .align(Alignment.Center)
                .padding(
                    start = 12.dp,
                    top = 2.dp,
                    end = 12.dp,
                    bottom = 0.dp
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Submission requires at least three characters after trimming. For example, "  ab "
            // trims to "ab" (length 2) and does nothing, while " abc" searches. The view model
            // receives the untrimmed text, but analytics logs the trimmed form.
            TransparentWhiteCursorTextField(
                modifier = Modifier
                    .padding(
                        start = 0.dp,
                        top = 2.dp,
                        end = 0.dp,
                        bottom = 0.dp
                    )
                    .height(20.dp)
                    .weight(1f),
                value = text.value,
                placeholder = scope.hint,
                onValueChange = {
                    text.value = it
                    displayClearButton.value = it.isNotEmpty()
                },
                onValueSubmitted = {
                    if (it.trim().length >= 3) {
                        viewModel.search(it)
                        analytics.log(Analytic.SEARCH_QUERY, it.trim())
                        // Reads viewModel.sort at submit time, so each query is logged together
                        // with the ordering in effect. The else branch covers any other value,
                        // including null, without logging.
                        when (viewModel.sort) {
                            Sort.RELEVANCE -> analytics.log(Analytic.SEARCH_SORT_BY_RELEVANCE)
                            Sort.NEWEST -> analytics.log(Analytic.SEARCH_SORT_BY_NEWEST)
                            Sort.OLDEST -> analytics.log(Analytic.SEARCH_SORT_BY_OLDEST)
                            else -> {}
                        }
                    }
                },
                keyboardCapitalization = KeyboardCapitalization.Words
            )
            // The flag is set from the field's own change callback, so the clear icon shows
            // exactly when the field holds at least one character.
            if (displayClearButton.value) {
                Image(
                    painter = painterResource(R.drawable.ic_close_white_24dp),
                    contentDescription = stringResource(R.string.cd_clear_input),
                    modifier = Modifier
                        .size(20.dp)
                        .clickable {
                            // Clears the local text, hides the icon, and tells the view model to
                            // clear its search. Without the last call, earlier results would stay
                            // while the field looks empty.
                            text.value = ""
                            displayClearButton.value = false
                            viewModel.clearSearch()
                        }
                )
            }
        }
    }
}

@Composable
fun SortByButton(onClick: () -> Unit) {
    // The highlight is independent of whether the sort panel is visible; it only flips on each tap
    // of this button.
    val highlighted = remember { mutableStateOf(false) }
    val backgroundColor = if (highlighted.value)
        colorResource(id = R.color.color_accent)
    else
        colorResource(id = R.color.color_segmented_tool_background_alt)
    // Tablets get a taller pill: 50 dp instead of 40 dp.
    val height = if (isTablet()) 50.dp else 40.dp
    // Modifier order matters here. Background is drawn before clip, and clickable sits after clip,
    // so the press ripple stays inside the rounded shape. Padding comes after clickable, so the 30
    // dp horizontal padding is part of the touch target.
    Box(
        modifier = Modifier
            .height(height = height)
            .background(backgroundColor, RoundedCornerShape(25.dp))
            .clip(RoundedCornerShape(25.dp))
            .clickable {
                // The highlight is flipped before the callback, so one tap both recolours the
                // button and toggles the parent's panel.
                highlighted.value = !highlighted.value
                onClick()
            }
            .padding(
                horizontal = 30.dp
            ),
        contentAlignment = Alignment.TopStart
    ) {
        NewsText(
            text = stringResource(R.string.sort_by),
            color = colorResource(id = R.color.color_on_primary_alt),
            fontSize = 12.sp,
            fontWeight = FontWeight.Normal,
            modifier = Modifier.align(Alignment.Center)
        )
    }
}
