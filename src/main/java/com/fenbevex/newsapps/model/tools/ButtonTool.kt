package com.fenbevex.newsapps.model.tools

import com.fenbevex.newsapps.model.news.NewsItem
import com.fenbevex.newsapps.model.sections.v3.CustomTool

/**
 * A tool shown as a button. The More section's buttons take their title and customTool from the
 * sections feed; index is the button's place in its group of buttons.
 */
class ButtonTool(
    var title: String,
    var customTool: CustomTool? = null,
    var newsItem: NewsItem? = null,
    var index: Int = 0
) : Tool()
