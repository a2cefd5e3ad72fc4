/*
 * Chooses a grid span per item: the listed types fill the whole row and every other item takes one
 * cell.
 */
package com.fenbevex.newsapps.view.news

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

internal class NewsFeedGridItemSpan(
    private val cols:Int
):Function3<LazyGridItemSpanScope,Int,Any,GridItemSpan>{
    override fun invoke(scope: LazyGridItemSpanScope, index: Int, item: Any): GridItemSpan {

        // For example, with cols = 2 a Carousel3 spans 2 and an unlisted item spans 1.
        val span = when(item){
            is WeatherAlertsItem -> cols
            is BreakingNewsItem3 -> cols
            is LiveVideoCarousel -> cols
            is Carousel3 -> cols
            is LargeNewsItem3 -> cols
            is AutoLoadMoreType -> cols
            is SpacerItem -> cols
            else -> 1
        }

        return GridItemSpan(span)

    }
}
