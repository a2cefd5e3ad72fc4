/*
 * Renders the live video at a list index by casting it to NewsItem and passing it to LiveVideoItem
 * with false, where the watch-more tile passes true.
 */
package com.fenbevex.newsapps.view.news

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.fenbevex.newsapps.activity.base.BaseActivity
import com.fenbevex.newsapps.model.news.NewsItem

class LiveVideoCarouselItemContent(
    private val items:List<Any?>,
    private val activity:BaseActivity
){
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // A null or non-NewsItem element throws ClassCastException.
        val item = items[index] as NewsItem

        LiveVideoItem(activity,item,false)
    }
}
