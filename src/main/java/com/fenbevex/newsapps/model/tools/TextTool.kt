package com.fenbevex.newsapps.model.tools

/**
 * A tool shown as a plain text row.
 */
open class TextTool(open val title: String) : Tool()
