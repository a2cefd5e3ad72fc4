/*
 * Built once per feed from its lists, view model and activity, then called as a composable for
 * each cell, where the value at items[index] picks which view to draw. inlinedItems is a separate
 * list that decides whether a story counts as the last one and whether the first row gets a top
 * margin. newsFeeds is read through its State in the story, breaking-news branches, so a change to
 * it recomposes those cells. Ad items go to the ad provider, stories to the phone or tablet
 * large-item views, and the other item types to breaking news, auto-load, carousels, weather
 * alerts or a fixed-height spacer.
 */
package com.fenbevex.newsapps.view.news

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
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
import com.fenbevex.newsapps.viewmodel.news.NewsViewModel
import com.fenbevex.newsapps.viewmodel.search.SearchViewModel

// Content of one NewsFeedGrid cell, chosen by the type of the item at the given index.
internal class NewsFeedGridItemContent(
    private val items: List<Any?>,
    private val adProvider: ComposeAdProvider,
    private val segmentTitle: String?,
    private val viewModel: ViewModel,
    private val adCategory: String?,
    private val cols: Int,
    private val inlinedItems: List<Any?>,
    private val mode: Mode,
    private val activity: BaseActivity,
    private val bookmarkListener: ((Boolean) -> Unit)?,
    private val newsFeeds: State<List<NewsFeed3>>,
) {
    /**
     * index must lie within items, because items[index] throws otherwise.
     */
    @Composable
    operator fun invoke(itemScope: LazyGridItemScope, index: Int) {
        // A value of none of the listed types, null included, matches no branch, so the cell draws
        // nothing.
        when (val newsItem = items[index]) {
            is NewsItem3 -> {
                // Only an item whose type is exactly the lowercase string ad becomes an ad slot,
                // because the comparison is case-sensitive.
                if (newsItem.type == "ad") {
                    // The ad's unique id is the segment title, or the view model's simple class
                    // name when there is no segment. Phones get a gradient background and no
                    // label; tablets get the label and no gradient.
                    adProvider.AdItem(
                        uniqueId = segmentTitle ?: viewModel::class.java.simpleName,
                        category = adCategoryForSegment(segmentTitle, adCategory),
                        gradientBackground = !isTablet(),
                        divider = false,
                        showLabel = isTablet(),
                    )
                } else {
                    // Cells in the first row (index below cols) get a top margin on segment feeds
                    // other than top news that start with a plain story, or on search results;
                    // first() throws if inlinedItems is empty.
                    val condition = (index < cols && inlinedItems.first() is NewsItem3 &&
                            viewModel is NewsViewModel && segmentTitle != null &&
                            !segmentTitle.equals("top news", ignoreCase = true))
                            || (index < cols && viewModel is SearchViewModel)
                    // isLastItem uses equals against the last element of inlinedItems, and last()
                    // throws if that list is empty. Example: with cols = 2 and a SearchViewModel,
                    // cells 0 and 1 get a top margin of 10 and cell 2 gets 0.
                    LargeNewsItemView(
                        mode = mode,
                        activity = activity,
                        viewModel = viewModel,
                        newsItem = newsItem,
                        newsFeeds = newsFeeds.value,
                        segmentTitle = segmentTitle,
                        isLastItem = inlinedItems.last() == newsItem,
                        marginTop = if (condition) 10 else 0,
                        bookmarkListener = bookmarkListener
                    )
                }
            }

            is LargeNewsItem3 -> {
                // Tablet large items get the top margin on any segment feed other than top news,
                // whatever their row.
                val condition = (viewModel is NewsViewModel && segmentTitle != null &&
                        !segmentTitle.equals("top news", ignoreCase = true))
                // The wrapped story is drawn, but isLastItem compares the wrapper itself with the
                // last element of inlinedItems.
                LargeNewsItemTabletView(
                    mode = mode,
                    activity = activity,
                    viewModel = viewModel,
                    newsItem = newsItem.newsItem,
                    newsFeeds = newsFeeds.value,
                    segmentTitle = segmentTitle,
                    isLastItem = inlinedItems.last() == newsItem,
                    marginTop = if (condition) 10 else 0,
                    bookmarkListener = bookmarkListener
                )
            }

            is BreakingNewsItem3 -> BreakingNewsItemView(
                mode = mode,
                activity = activity,
                viewModel = viewModel,
                item = newsItem.newsItem,
                newsFeeds = newsFeeds.value,
                segmentTitle = segmentTitle
            )

            is AutoLoadMoreType -> AutoLoadMoreView(
                mode = mode,
                viewModel = viewModel,
                segmentTitle = segmentTitle
            )

            is LiveVideoCarousel -> {
                // Only the carousel's news items and the activity are passed on; mode and the view
                // model are not.
                LiveVideoCarousel(activity = activity, newsItems = newsItem.newsItems)
            }

            is Carousel3 -> {
                // Taps are routed through NewsFeedCarouselItemClick with this activity.
                Carousel(
                    items = newsItem.items,
                    onItemSelected = NewsFeedCarouselItemClick(activity)
                )
            }

            is WeatherAlertsItem -> WeatherAlertsView(
                activity = activity,
                items = inlinedItems
            )

            is SpacerItem -> Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(newsItem.space.dp)
            )
        }
    }
}
