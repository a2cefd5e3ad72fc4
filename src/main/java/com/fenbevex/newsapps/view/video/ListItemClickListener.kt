/*
 * Click handler bound to one item: it ignores its argument and passes the captured item and
 * allVideos to itemClickListener.
 */
package com.fenbevex.newsapps.view.video

import com.fenbevex.newsapps.model.news.NewsFeed
import com.fenbevex.newsapps.model.news.NewsItem

private class ListItemClickListener(private val itemClickListener: (NewsItem, List<NewsFeed>) -> Unit, private val item: NewsItem, private val allVideos: List<NewsFeed>):
	(NewsItem) -> Unit {
	override fun invoke(it: NewsItem) {
		itemClickListener(item, allVideos)
	}
}
