/*
 * Renders the tools screen as a Compose list driven by ToolsViewModel. ToolsListView wraps the
 * list in a SwipeRefresh that reflects the model's refreshing state. ToolsLazyColumn observes the
 * model's tools and signed-in flag and flattens the tools with groupedToolItems into headers,
 * footers, button groups and single tools. It then draws each entry with the small views below and
 * forwards clicks and segment choices to the optional delegate. When signed-in status changes, it
 * sends a spoken status string through the delegate.
 */
package com.fenbevex.newsapps.view.tools

import android.view.LayoutInflater
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import com.google.android.material.appbar.AppBarLayout
import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.model.tools.ButtonTool
import com.fenbevex.newsapps.model.tools.SegmentedTool
import com.fenbevex.newsapps.model.tools.TextTool
import com.fenbevex.newsapps.model.tools.ToolItem
import com.fenbevex.newsapps.model.tools.ToolsSection
import com.fenbevex.newsapps.view.base.AlertDialogState
import com.fenbevex.newsapps.view.base.EmptyStateView
import com.fenbevex.newsapps.view.base.NewsAlertDialog
import com.fenbevex.newsapps.view.base.NewsText
import com.fenbevex.newsapps.view.base.ScrollToTopLaunchedEffect
import com.fenbevex.newsapps.view.base.isTablet
import com.fenbevex.newsapps.view.base.vm
import com.fenbevex.newsapps.view.tools.delegate.ToolsViewDelegate
import com.fenbevex.newsapps.viewmodel.tools.ToolsViewModel

/**
 * Top-level screen: the tools list inside a refresh container, plus the alert dialog bound to
 * alertDialogState, which is composed alongside the surface.
 */
@Composable
fun ToolsListView(delegate: ToolsViewDelegate?,
                  itemSpacing: Int = 0,
                  sideMargin: Int = 0,
                  scrollToTopState: MutableState<Boolean>,
                  appBarOffsetState: MutableState<Pair<AppBarLayout, Int>?>?,
                  alertDialogState: AlertDialogState) {

    val viewModel by vm<ToolsViewModel>()
    // Defaults to false until the view model's refreshing LiveData emits, so no spinner shows on
    // first composition.
    val isRefreshing by viewModel.refreshing.observeAsState(false)

    Surface {
        val bgColor = colorResource(R.color.color_primary)
        // swipeEnabled is false, so the user cannot pull to refresh. The indicator still follows
        // isRefreshing, and onRefresh asks the model for a forced reload with getTools(true).
        SwipeRefresh(state = rememberSwipeRefreshState(isRefreshing = isRefreshing),
            onRefresh = { viewModel.getTools(true) },
            modifier = Modifier
                .fillMaxSize()
                .background(bgColor),
            swipeEnabled = false) {
            ToolsLazyColumn(delegate, itemSpacing, sideMargin, scrollToTopState, appBarOffsetState)
        }
    }

    NewsAlertDialog(alertDialogState)
}

/**
 * Builds the scrolling list of tools. It recomputes the grouping on every recomposition from the
 * observed tools list, which starts as an empty list.
 */
@Composable
fun ToolsLazyColumn(delegate: ToolsViewDelegate?,
                    itemSpacing: Int = 0,
                    sideMargin: Int = 0,
                    scrollToTopState: MutableState<Boolean>,
                    appBarOffsetState: MutableState<Pair<AppBarLayout, Int>?>?) {

    val viewModel by vm<ToolsViewModel>()
    val tools by viewModel.tools.observeAsState(ArrayList<ToolItem>())
    // Has no initial value, so it stays null until the model emits. The null case drives the empty
    // announcement string and the skipped accessibility event below.
    val signedIn by viewModel.signedIn.observeAsState()
    val groupedTools = groupedToolItems(tools)
    val coroutineScope = rememberCoroutineScope()

    // With no grouped items the empty state is drawn. The LazyColumn below is still composed, with
    // zero items.
    if (groupedTools.isEmpty()) {
        EmptyStateView(appBarOffsetState = appBarOffsetState)
    }

    // Picks the signed-in or signed-out string resource for announcement. Null status yields an
    // empty string, which is never sent because the effect below checks for null.
    val signedInEd = if (signedIn != null) {
        if (signedIn!!) {
            stringResource(id = R.string.ed_signed_in)
        } else {
            stringResource(id = R.string.ed_signed_out)
        }
    } else {
        ""
    }

    // Keyed on signedIn, so the effect runs again only when the status value changes, for example
    // false to true.
    LaunchedEffect(key1 = signedIn) {
        signedIn?.let {
            delegate?.onSendAccessibilityEvent(signedInEd)
        }
    }

    val listState = rememberLazyListState()
    // Holds the index of the most recently composed section header. An item at index sectionIndex
    // + 1 is the first entry directly under its header, and it gets the rounded top corner and
    // side padding.
    var sectionIndex = 0
    // Buttons are chunked in pairs. The same value picks which button index gets the top-end
    // rounding.
    val buttonCols = 2

    LazyColumn(modifier = Modifier
        .fillMaxSize()
        .nestedScroll(rememberNestedScrollInteropConnection()),
        state = listState) {

        // Each entry is typed Any, so the when below dispatches on runtime type. ToolsSection is
        // tested before ToolItem.
        itemsIndexed(groupedTools) { index, toolItem ->

            when (toolItem) {
                is ToolsSection -> {
                    SectionHeaderView(title = toolItem.title)
                    sectionIndex = index
                }

                is ButtonToolGroup -> {
                    // For example, three buttons give rows [[b0, b1], [b2]] and colWeights [1f,
                    // 1f]. Each chunk then takes an equal share of the outer Row's width.
                    val rows = toolItem.group.chunked(buttonCols)
                    val colWeights = Array(rows.size){1f}
                    val layoutDirection = LocalLayoutDirection.current

                    // Side padding is applied only to a group that sits directly under its header.
                    val marginPadding = if (sectionIndex == index - 1) {
                        Modifier.padding(
                            start = sideMargin.pxToDp(),
                            end = sideMargin.pxToDp()
                        )
                    } else {
                        Modifier
                    }

                    // Rounds the leading top corner by 10dp only for a group right under its
                    // header. The Ltr and Rtl branches put that radius on topStart or topEnd
                    // respectively.
                    val shape = when(layoutDirection) {
                        LayoutDirection.Ltr -> {
                            RoundedCornerShape(
                                topStart = if (sectionIndex == index - 1) 10.dp else 0.dp,
                                topEnd = 0.dp,
                                bottomStart = 0.dp,
                                bottomEnd = 0.dp
                            )
                        }

                        LayoutDirection.Rtl -> {
                            RoundedCornerShape(
                                topStart = 0.dp,
                                topEnd = if (sectionIndex == index - 1) 10.dp else 0.dp,
                                bottomStart = 0.dp,
                                bottomEnd = 0.dp
                            )
                        }
                    }

                    Box(marginPadding) {
                        Row(modifier = Modifier
                            .padding(top = 15.dp)
                            .wrapContentHeight()
                            .clip(shape = shape)
                            .height(IntrinsicSize.Min)) {
                            // This loop indexes colWeights by chunk index. colWeights has one
                            // entry per chunk, so every chunk has a weight.
                            rows.forEachIndexed { cIndex, item ->
                                Row(modifier = Modifier
                                    .fillMaxHeight()
                                    .weight(weight = colWeights[cIndex])) {
                                    // Each button takes an equal weight inside its chunk.
                                    item.forEachIndexed { rIndex, btItem ->
                                        val margin = if (rows.size > 1 && rIndex == 0) {
                                            10.dp
                                        } else {
                                            0.dp
                                        }

                                        // The rounded corner is chosen by the button's own index
                                        // field, not by its position in the chunk: 0 rounds
                                        // top-start, buttonCols - 1 (here 1) rounds top-end, and
                                        // any other index gets no extra clip.
                                        val rowShape = when(btItem.index) {
                                            0 -> {
                                                RoundedCornerShape(topStart = margin)
                                            }

                                            buttonCols -1 -> {
                                                RoundedCornerShape(topEnd = margin)
                                            }

                                            else -> {
                                                null
                                            }
                                        }

                                        ButtonToolView(
                                            modifier = Modifier
                                                .weight(1f)
                                                .then(rowShape?.let {
                                                            Modifier.clip(shape = it)
                                                        } ?: Modifier
                                                ),
                                            model = btItem,
                                            onClick = {
                                            delegate?.onClickButtonTool(it)
                                        })
                                    }
                                }
                            }
                        }
                    }
                }

                is SectionDescItem -> {
                    // Shows the section's description text, which groupedToolItems places after
                    // the section's last entry.
                    SectionFooterView(title = toolItem.desc)
                }

                is ToolItem -> {
                    val tool = toolItem.tool
                    val margin = if (sectionIndex == index - 1) 10.dp else 0.dp
                    // Unlike button groups, single tools get side padding whenever sideMargin is
                    // positive, whatever their position in the section. The value is passed
                    // through pxToDp before use.
                    val toolMargin = if (sideMargin > 0) {
                        Modifier.padding(
                            start = sideMargin.pxToDp(),
                            end = sideMargin.pxToDp(),
                        )
                    } else {
                        Modifier
                    }

                    when(tool) {
                        is TextTool -> {
                            Column(modifier = toolMargin) {
                                TextToolView(model = tool) {
                                    delegate?.onClickTextTool(tool)
                                }
                            }
                        }

                        is SegmentedTool -> {
                            Column(modifier = toolMargin) {
                                // The item's type and the chosen option string are passed through.
                                // The delegate receives the whole ToolItem, not just the tool.
                                SegmentedToolView(
                                    type = toolItem.type,
                                    model = tool,
                                    selectionListener = { opt ->
                                        delegate?.onSegmentedToolChoice(toolItem, opt)
                                    })
                            }
                        }

                        // should never happen because ButtonTools should get translated into ButtonToolGroup items
                        is ButtonTool -> {
                            Column {
                                ButtonToolView(
                                    model = tool,
                                    onClick = {
                                        delegate?.onClickButtonTool(it)
                                    }
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    // Receives the list state and the scroll-to-top flag shared with the caller, together with
    // this composable's coroutine scope.
    ScrollToTopLaunchedEffect(coroutineScope, listState, scrollToTopState)
}

/**
 * Draws a section title in bold 13sp text in the on-primary color.
 */
@Composable
fun SectionHeaderView(title: String) {
    NewsText(modifier = Modifier
        .padding(top = 0.dp),
        text = title,
        color = colorResource(id = R.color.color_on_primary),
        fontSize = 13.sp,
        fontWeight = FontWeight.Bold,
    )
}

/**
 * Styled the same as SectionHeaderView; used for a section's description below its items.
 */
@Composable
fun SectionFooterView(title: String) {
    NewsText(modifier = Modifier
        .padding(top = 0.dp),
        text = title,
        color = colorResource(id = R.color.color_on_primary),
        fontSize = 13.sp,
        fontWeight = FontWeight.Bold,
    )
}

/**
 * The caller's modifier comes first, so the 50dp minimum height and the formatted content
 * description are layered on top of any weight or clip passed in. Clicks return the same model to
 * the caller.
 */
@Composable
fun ButtonToolView(modifier: Modifier = Modifier, model: ButtonTool, onClick: (model: ButtonTool) -> Unit) {

    val cd = stringResource(id = R.string.cd_button_type_format, model.title)
    Button(
        modifier = modifier
            .heightIn(min = 50.dp)
            .semantics { contentDescription = cd },
        onClick = { onClick(model) },
        colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(R.color.color_accent)),
        shape = RoundedCornerShape(5.dp)) {
        NewsText(
            text = model.title,
            color = colorResource(id = R.color.color_on_primary_alt),
            fontSize = 12.sp,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center,
            letterSpacing = 0.5.sp
        )
    }
}

@Composable
fun SegmentedToolView(modifier: Modifier = Modifier, type: SegmentedToolView.Type, model: SegmentedTool, selectionListener: (String) -> Unit) {
    val cd = stringResource(id = R.string.cd_segmented_tool_type_format, model.title)
    // The height in dp is 50 on tablets and 40 elsewhere.
    val height = if (isTablet()) 50 else 40
    AndroidView(factory = { context ->
            (LayoutInflater.from(context).inflate(R.layout.adapter_segmented_tool, null, false) as SegmentedToolView).apply {
                contentDescription = cd
                this.type = type
                SegmentedToolViewHolder(context, this).bind(model, true, selectionListener)
            }
        },
        modifier = Modifier
            .fillMaxWidth()
            .height(height.dp)
            .then(modifier)
    )
}

/**
 * Draws a 40dp, full-width tappable row with a top divider and start-aligned title. It forwards
 * taps through onClick with no press ripple, because indication is null.
 */
@Composable
fun TextToolView(model: TextTool, onClick: () -> Unit) {

    val cd = stringResource(id = R.string.cd_text_type_format, model.title)
    Box(modifier = Modifier
        .fillMaxWidth()
        .height(40.dp)
        .clickable(
            interactionSource = MutableInteractionSource(),
            indication = null,
            onClick = onClick)
        .semantics { contentDescription = cd }) {
        // A 1dp divider line along the row's top edge.
        Box(modifier = Modifier
                .align(Alignment.TopCenter)
                .fillMaxWidth()
                .height(1.dp)
                .background(colorResource(id = R.color.color_info_tool_divider))
        )
        NewsText(modifier = Modifier
            .align(Alignment.CenterStart),
            text = model.title,
            color = colorResource(id = R.color.color_on_primary),
            fontSize = 12.sp,
            fontWeight = FontWeight.SemiBold
        )
    }
}


// Flattens the tools into section headers, section descriptions, button groups and single tool items
private fun groupedToolItems(tools: List<ToolItem>): List<Any> {
    // Mixed list of ToolsSection, ToolItem, ButtonToolGroup and SectionDescItem, in display order.
    val groupedItems = mutableListOf<Any>()
    var currentGroup = ButtonToolGroup()
    var section: ToolsSection? = null
    // A run of consecutive ButtonTools becomes one ButtonToolGroup; the group is closed at the
    // last item, when the next item is not a ButtonTool or when the next item is in another
    // section. For example, Text, Button, Button, Text
    // gives one group of two buttons.
    tools.forEachIndexed { index, model ->
        val tool = model.tool
        // A change of section closes the previous one by emitting its description (if it has one),
        // then emits the new header. At the first item section is null, so only the header is
        // added.
        if (model.section != section) {
            section?.desc?.let {
                groupedItems.add(SectionDescItem(it))
            }

            groupedItems.add(model.section)
            section = model.section
        }

        if (tool is ButtonTool) {
            currentGroup.add(tool)
            // The check runs in this order: last item, next item not a button, or next item in a
            // different section. For example, [S1 Text, S1 Button, S2 Button] yields S1, the text
            // item, a group of one, S1's description, S2, then another group of one.
            if (tools.size <= (index + 1) || tools[index + 1].tool !is ButtonTool || tools[index + 1].section != model.section) {
                groupedItems.add(currentGroup)
                // Starts a fresh group so later buttons never join a group already added to the
                // output.
                currentGroup = ButtonToolGroup()
            }
        } else {
            // Non-button tools stay as their ToolItem, so the list can still read the item's type
            // and section.
            groupedItems.add(model)
        }
    }

    // The loop only emits a description when the section changes, so the last section's
    // description is added here. With an empty tools list section stays null and the result is
    // empty.
    section?.desc?.let {
        groupedItems.add(SectionDescItem(it))
    }

    return groupedItems
}
