/*
 * Renders a single entry of a lazy news list by dispatching on the runtime type of the element at
 * a given position in itemList. The constructor holds the context that every entry shares, and
 * each branch forwards only the parts its view needs. The feeds handed to the story and
 * breaking-news views are read from newsFeedsState at composition time through newsFeedList. That
 * helper keeps only NewsFeed3 values and yields an empty list when the state holds null.
 */
package com.fenbevex.newsapps.view.news

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModel

import com.fenbevex.newsapps.activity.base.BaseActivity
import com.fenbevex.newsapps.model.news.v3.NewsFeed3
import com.fenbevex.newsapps.model.news.v3.NewsItem3
import com.fenbevex.newsapps.view.base.ComposeAdProvider
import com.fenbevex.newsapps.view.base.isTablet

/**
 * Content of one news feed list entry, chosen by the type of the item
 * at the given index.
 */
@Suppress("LongParameterList")
internal class NewsFeedItemsContent(
    private val mode: Mode,
    private val activity: BaseActivity,
    private val adCategory: String?,
    private val adProvider: ComposeAdProvider,
    private val viewModel: ViewModel,
    private val segmentTitle: String?,
    private val newsFeedsState: State<List<Any>?>,
    private val bookmarkListener: ((bookmarked: Boolean) -> Unit)?,
    private val itemList: List<Any>,
) {
    /**
     * Composed once per list position; index must lie in 0 until itemList.size, since
     * itemList[index] throws otherwise.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // This is a statement when with no else branch, so an element of any type not listed here
        // composes nothing. Unlike the plain story branch, a LargeNewsItem3 counts as last only
        // when it is the final element, so a trailing SpacerItem makes it false.
        when (val item = itemList[index]) {
            is NewsItem3 -> {
                // A NewsItem3 whose type is "ad" is shown as an ad slot instead of a story.
                if (item.type == "ad") {
                    // The ad slot is keyed by segmentTitle, or by the ViewModel's simple class
                    // name when that is null. The flags flip with form factor: on a tablet the
                    // label shows without gradient or divider, and on a phone the gradient and
                    // divider show without the label.
                    adProvider.AdItem(
                        uniqueId = segmentTitle ?: viewModel::class.java.simpleName,
                        category = adCategoryForSegment(segmentTitle, adCategory),
                        gradientBackground = isTablet().not(),
                        divider = isTablet().not(),
                        showLabel = isTablet(),
                    )
                } else {
                    // isLastItem is true for the final story. That is either the last entry, or
                    // the second to last when a trailing SpacerItem follows it; the size check
                    // keeps itemList[size - 2] in range for a one-entry list.
                    NewsItemView(
                        mode = mode,
                        activity = activity,
                        viewModel = viewModel,
                        newsItem = item,
                        segmentTitle = segmentTitle,
                        newsFeeds = newsFeedList(newsFeedsState),
                        isLastItem = itemList.last() == item ||
                                (itemList.last() is SpacerItem && itemList.size > 1 && itemList[itemList.size - 2] == item),
                        bookmarkListener = bookmarkListener
                    )
                }
            }
            is LargeNewsItem3 -> LargeNewsItemView(
                mode = mode,
                activity = activity,
                viewModel = viewModel,
                newsItem = item.newsItem,
                segmentTitle = segmentTitle,
                newsFeeds = newsFeedList(newsFeedsState),
                isLastItem = itemList.last() == item,
                bookmarkListener = bookmarkListener
            )
            is BreakingNewsItem3 -> BreakingNewsItemView(
                mode = mode,
                activity = activity,
                viewModel = viewModel,
                item = item.newsItem,
                segmentTitle = segmentTitle,
                newsFeeds = newsFeedList(newsFeedsState)
            )
            is AutoLoadMoreType ->
                AutoLoadMoreView(
                    mode,
                    viewModel = viewModel,
                    segmentTitle = segmentTitle
                )
            is Carousel3 -> Carousel(
                items = item.items,
                onItemSelected = NewsFeedListCarouselClick(activity)
            )
            is LiveVideoCarousel -> LiveVideoCarousel(
                activity = activity,
                newsItems = item.newsItems
            )
            is WeatherAlertsItem ->
                WeatherAlertsView(activity,itemList)
            is SpacerItem -> {
                // Draws a blank gap that fills the width and is item.space dp tall, so
                // SpacerItem(16) gives a 16.dp gap.
                Spacer(modifier = Modifier
                    .fillMaxWidth()
                    .height(item.space.dp))
            }
        }
    }

}

// The feeds behind the list (the state holds the NewsFeed3 pages shown).
internal fun newsFeedList(newsFeedsState: State<List<Any>?>): List<NewsFeed3> =
    newsFeedsState.value?.filterIsInstance<NewsFeed3>() ?: emptyList()
