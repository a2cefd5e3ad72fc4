/*
 * Holds the tools list settings in an object that, when invoked inside a composition, draws
 * ToolsLazyColumn with the delegate, the spacing, the margins and the shared scroll-to-top and app
 * bar offset states.
 */
package com.fenbevex.newsapps.view.tools

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.google.android.material.appbar.AppBarLayout
import com.fenbevex.newsapps.view.tools.delegate.ToolsViewDelegate

private class ToolsListViewContent(
    private val delegate: ToolsViewDelegate,
    private val itemSpacing: Int,
    private val sideMargin: Int,
    private val scrollToTopState: MutableState<Boolean>,
    private val appBarOffsetState: MutableState<Pair<AppBarLayout, Int>?>?
) {
    @Composable
    operator fun invoke() {
        ToolsLazyColumn(delegate, itemSpacing, sideMargin, scrollToTopState, appBarOffsetState)
    }
}
