/*
 * Holds one page of a news feed, read from JSON through Gson's field annotations and passed
 * between screens through Parceler, which builds it with the annotated constructor. Besides the
 * page's items, it carries live videos, breaking items, ranked items and prev/next links. Helpers
 * swap the items, convert the feed to the older NewsFeed type and fetch an item by position.
 */
package com.fenbevex.newsapps.model.news.v3

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.fenbevex.newsapps.model.news.NewsFeed
import com.fenbevex.newsapps.model.news.NewsItem
import java.util.LinkedList
import org.parceler.Parcel
import org.parceler.ParcelConstructor

@Parcel(Parcel.Serialization.BEAN)
data class NewsFeed3
@ParcelConstructor
constructor(
        @Expose
        @SerializedName(JSON_KEY_ID)
        val id: Int = 0,

        @Expose
        @SerializedName(JSON_KEY_SLUG)
        val slug: String = "",

        @Expose
        @SerializedName(JSON_KEY_URL)
        var url: String = "",

        @Expose
        @SerializedName(JSON_KEY_PREVIOUS)
        val prev: String? = null,

        @Expose
        @SerializedName(JSON_KEY_NEXT)
        var next: String? = null,

        @Expose
        @SerializedName(JSON_KEY_NEWS_ITEMS)
        var newsItems: MutableList<NewsItem3> = LinkedList(),

        @Expose
        @SerializedName(JSON_KEY_LIVE_VIDEOS)
        var liveVideos: MutableList<NewsItem> = LinkedList(),

        @Expose
        @SerializedName(JSON_KEY_BREAKING_ITEMS)
        var breakingItems: MutableList<NewsItem3> = LinkedList(),

        @Expose
        @SerializedName(JSON_KEY_RANKED_ITEMS)
        var rankedItems: MutableList<NewsItem3> = LinkedList()
) {

    // Returns a shallow copy whose newsItems is the given list itself, cast without copying. Later
    // changes made through either feed's list show in both.
    fun feedWithItems(items: List<NewsItem3>): NewsFeed3 {
        return this.copy(newsItems = items as MutableList<NewsItem3>)
    }

    // Builds a new NewsFeed by converting each news item with toNewsItemForVideo, keeping their
    // order. The live, breaking and ranked lists are not carried over.
    fun toNewsFeed(): NewsFeed {
        val feed = NewsFeed()
        for (item in newsItems) {
            feed.newsItems.add(item.toNewsItemForVideo())
            feed.next = next
        }
        return feed
    }

    // Returns null when position is at or past the end, for example size 3 and position 3.
    // Position must not be negative.
    fun getNewsItemAtPosition(position: Int): NewsItem3? {
        return if (newsItems.size > position) newsItems[position] else null
    }

    // Identity equality instead of the generated structural one
    override fun equals(other: Any?): Boolean {
        return super.equals(other)
    }

    // Only the scalar fields and the news items take part in the hash
    override fun hashCode(): Int {
        var result = id
        result = 31 * result + slug.hashCode()
        result = 31 * result + url.hashCode()
        result = 31 * result + (prev?.hashCode() ?: 0)
        result = 31 * result + (next?.hashCode() ?: 0)
        result = 31 * result + newsItems.hashCode()
        return result
    }

}

private const val JSON_KEY_ID = "id"

private const val JSON_KEY_SLUG = "slug"

private const val JSON_KEY_URL = "url"

private const val JSON_KEY_PREVIOUS = "prev"

private const val JSON_KEY_NEXT = "next"

private const val JSON_KEY_NEWS_ITEMS = "items"

private const val JSON_KEY_LIVE_VIDEOS = "live_videos"

private const val JSON_KEY_BREAKING_ITEMS = "breaking"

private const val JSON_KEY_RANKED_ITEMS = "ranked"
