package com.fenbevex.newsapps.view.tools

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import com.fenbevex.newsapps.model.tools.ButtonTool

/**
 * A run of consecutive button tools shown side by side; each added button gets its place in the
 * group as its index.
 */
class ButtonToolGroup {
    val group = mutableListOf<ButtonTool>()

    fun add(tool: ButtonTool) {
        // The index is read before the add, so it is zero-based. Adding to group directly skips
        // it.
        tool.index = group.size
        group.add(tool)
    }
}

/**
 * The description line shown under a section's tools.
 */
class SectionDescItem(val desc: String)

/**
 * A length in pixels as Dp at the current density.
 */
@Composable
fun Int.pxToDp(): Dp = with(LocalDensity.current) { this@pxToDp.toDp() }
