/*
 * Callback contract through which tool views report user input: text-tool taps, button-tool taps
 * and segmented choices, plus inherited accessibility callbacks.
 */
package com.fenbevex.newsapps.view.tools.delegate

import com.fenbevex.newsapps.model.tools.ButtonTool
import com.fenbevex.newsapps.model.tools.TextTool
import com.fenbevex.newsapps.model.tools.ToolItem
import com.fenbevex.newsapps.view.base.AccessibilityDelegate

interface ToolsViewDelegate : AccessibilityDelegate {
    fun onClickTextTool(textTool : TextTool)
    fun onClickButtonTool(buttonTool : ButtonTool)
    /**
     * Passes the owning item together with the selected segment's string.
     */
    fun onSegmentedToolChoice(toolItem: ToolItem, choice : String)
}
