/*
 * Holds one page of search hits and the next-page link from JSON, and converts them into a
 * NewsFeed3.
 */
package com.fenbevex.newsapps.model.search.v3

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.fenbevex.newsapps.model.news.v3.NewsFeed3
import com.fenbevex.newsapps.model.news.v3.NewsItem3

import java.util.LinkedList

import org.parceler.Parcel
import org.parceler.ParcelConstructor

@Parcel(Parcel.Serialization.BEAN)
data class SearchResults @ParcelConstructor constructor(
        @SerializedName("next")
        @Expose
        val next: String? = null,

        @SerializedName("results")
        @Expose
        val newsItems: List<NewsItem3> = LinkedList()
) {
    fun newsFeed(): NewsFeed3 {
        val newsFeed3 = NewsFeed3()
        newsFeed3.newsItems = newsItems.toMutableList()
        // next is copied only when there are hits, so an empty page with a non-null next leaves
        // the feed's own default next in place.
        if (newsItems.isNotEmpty()) newsFeed3.next = next
        return newsFeed3
    }

    // Compares by identity
    override fun equals(other: Any?): Boolean {
        return super.equals(other)
    }
}
