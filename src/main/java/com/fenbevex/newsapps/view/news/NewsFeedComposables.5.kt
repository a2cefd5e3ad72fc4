package com.fenbevex.newsapps.view.news

import androidx.lifecycle.ViewModel
import com.fenbevex.newsapps.activity.article.ArticleListActivity3
import com.fenbevex.newsapps.activity.base.BaseActivity
import com.fenbevex.newsapps.model.news.v3.NewsFeed3
import com.fenbevex.newsapps.model.news.v3.NewsItem3
import com.fenbevex.newsapps.viewmodel.feedviewer.FeedViewerViewModel
import com.fenbevex.newsapps.viewmodel.news.NewsViewModel
import com.fenbevex.newsapps.viewmodel.search.SearchViewModel
import java.util.LinkedList

private fun newsFeedItems(
    mode: Mode,
    viewModel: ViewModel,
    segmentTitle: String? = null,
    newsFeeds: List<NewsFeed3>
): List<Any> {
    // With no feeds there is no weather alerts row and no footer either.
    if (newsFeeds.isEmpty()) return emptyList()

    val items = LinkedList<Any>()

    val showWeatherAlerts =
        (WeatherAlertsType.CLOSINGS.amt!! > 0 || WeatherAlertsType.WEATHER_ALERTS.amt!! > 0) &&
                (isTopNewsSegment(segmentTitle) || isMostRecentSegment(segmentTitle))

    if (showWeatherAlerts) {
        items.add(WeatherAlertsItem())
    }

    // In normal mode the first ranked item is shown large
    var pinIndex = if (mode == Mode.NORMAL) 1 else 0
    val liveVideos = newsFeeds.first().liveVideos
    val breakingIds = ArrayList<Any?>()
    newsFeeds.forEach { newsFeed ->
        if (newsFeed == newsFeeds.first()) {
            newsFeed.breakingItems.forEach {
                items.add(BreakingNewsItem3(it))
                breakingIds.add(it.id)
            }
            if (liveVideos.isNotEmpty()) {
                items.add(LiveVideoCarousel(liveVideos))
            }
            newsFeed.rankedItems.forEach {
                // Items already shown as breaking news are skipped, so a story is not listed
                // twice. breakingIds is filled only from the first feed, before any ranked or
                // regular items are checked.
                if ((it.promoTable.title?.isNotEmpty() == true) && !breakingIds.contains(it.id)) {
                    // Only the first ranked item with a title becomes large. Setting pinIndex to 0
                    // makes the rest plain, and in non-normal modes none are large.
                    if (pinIndex != 0) {
                        items.add(LargeNewsItem3(it))
                        pinIndex = 0
                    } else {
                        items.add(it)
                    }
                }
            }
        }
        newsFeed.newsItems.forEach {
            if (it.type == "carousel") {
                // The carousel's contents come from the view model's featured items, not from this
                // news item.
                items.add(Carousel3((viewModel as NewsViewModel).featuredCarouselItems))
            } else if (it.type == "story" || it.type == "ad") {
                // Ads are kept even without a title. Stories need a non-empty title and must not
                // already be breaking.
                if (((it.promoTable.title?.isNotEmpty() == true) && !breakingIds.contains(it.id)) || it.type == "ad") {
                    items.add(it)
                }
            }
        }
    }

    // Load more is offered for 'Top News' and for 'Most Recent' feeds with more than 20 items
    if ((mode == Mode.NORMAL && ((segmentTitle?.lowercase() ?: "") == "top news"
            || ((segmentTitle?.lowercase() ?: "") == "most recent" && (newsFeeds.firstOrNull()?.newsItems?.size ?: 0) > 20)))
    ) {
        items.add(AutoLoadMoreType())
    } else if (mode == Mode.SINGLE_FEED) {
        items.add(SpacerItem(48))
    }

    return items
}

private fun isTopNewsSegment(segmentTitle: String?): Boolean =
    segmentTitle?.equals("top news", ignoreCase = true) ?: false

private fun isMostRecentSegment(segmentTitle: String?): Boolean =
    segmentTitle?.equals("most recent", ignoreCase = true) ?: false

private fun showNewsItemDetails(
    mode: Mode,
    baseActivity: BaseActivity,
    viewModel: ViewModel,
    newsItem: NewsItem3,
    newsFeeds: List<NewsFeed3>,
    segmentTitle: String? = null
) {
    when (mode) {
        Mode.NORMAL -> {
            when (newsItem.type) {
                "story" -> {
                    baseActivity.startArticleListActivity(
                        ArticleListActivity3.articleActivityForArticleSource(
                            baseActivity,
                            segmentTitle,
                            newsItem.title,
                            newsItem.id
                        ),
                        newsItem,
                        articleListSource(viewModel)
                    )
                }
                "internal-link" -> baseActivity.openWebViewWithUrl(newsItem.link())
            }
        }
        else -> {
            // Outside normal mode the article list is built from all shown feeds rather than from
            // the segment.
            showNewsItemDetails(
                baseActivity,
                viewModel,
                newsItem,
                newsFeeds
            )
        }
    }
}

private fun showNewsItemDetails(
    baseActivity: BaseActivity,
    viewModel: ViewModel,
    newsItem: NewsItem3,
    newsFeeds: List<NewsFeed3>
) {
    when (newsItem.type) {
        "story" -> {
            baseActivity.startArticleListActivity(
                ArticleListActivity3.articleActivityForNewsFeeds(
                    baseActivity,
                    newsFeeds,
                    newsItem.title,
                    newsItem.id
                ),
                newsItem,
                articleListSource(viewModel)
            )
        }
        "internal-link" -> baseActivity.openWebViewWithUrl(newsItem.link())
    }
}

/**
 * This label is passed along with the opened article list.
 */
private fun articleListSource(viewModel: ViewModel) = when (viewModel) {
    is NewsViewModel -> "top stories"
    is SearchViewModel -> "search"
    is FeedViewerViewModel -> "feed viewer"
    else -> "unknown"
}

// Returns the list index of the pos-th news item (ads excluded), or 0 when there is none
fun newsItemPos(items: List<Any>, pos: Int): Int {
    var count = -1
    items.forEachIndexed { index, item ->
        if ((item is NewsItem3 && item.type != "ad" || item is LargeNewsItem3 || item is BreakingNewsItem3) && ++count == pos) {
            return index
        }
    }
    // A miss and a match at index 0 both return 0, so callers cannot tell them apart.
    return 0
}

fun hasBreakingNewsItem(items: List<Any>): Boolean = items.find { it is BreakingNewsItem3 } != null
