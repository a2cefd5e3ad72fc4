package com.fenbevex.newsapps.view.base

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** List entry marking an ad slot. */
class AdType

/** List entry marking that there is no content to show. */
class NoContentType

/**
 * List entry for the space that keeps the last item clear of the bottom bar; a spaceHeight of 0
 * means the default space.
 */
class BottomListSpacerType(val spaceHeight: Int)

private val DEFAULT_BOTTOM_LIST_SPACE = 80.dp

@Composable
fun BottomListSpacer(bottomListSpacerType: BottomListSpacerType) {
    // spaceHeight is in dp. Zero or a negative value gives the 80dp default.
    val height = if (bottomListSpacerType.spaceHeight > 0) bottomListSpacerType.spaceHeight.dp else DEFAULT_BOTTOM_LIST_SPACE
    Spacer(modifier = Modifier.fillMaxWidth().height(height))
}
