/*
 * Builds a NewsItem from a localized title and the configured watch-more image. It then renders
 * that item through LiveVideoItem with true and a click action that opens the watch tab.
 */
package com.fenbevex.newsapps.view.news

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.activity.base.BaseActivity
import com.fenbevex.newsapps.model.news.NewsItem
import com.fenbevex.newsapps.view.base.configuration

internal class LiveVideoWatchMoreItem(
    private val activity:BaseActivity
){
    @Composable
    operator fun invoke(scope: LazyItemScope){
        // stringResource can only be called from a composable, so the item is built here rather
        // than in the constructor.
        val watchMoreItem = NewsItem(
            title = stringResource(id = R.string.watch_more_title),
            thumbnailUrl = configuration().stationDetails.watchMoreImage
        )

        LiveVideoItem(activity,watchMoreItem,true,OpenWatchTabAction(activity))
    }

}
