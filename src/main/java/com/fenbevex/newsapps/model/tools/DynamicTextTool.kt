package com.fenbevex.newsapps.model.tools

/**
 * A text row whose title is set at run time (the signed-in user's email).
 */
class DynamicTextTool(override var title: String = "") : TextTool(title)
