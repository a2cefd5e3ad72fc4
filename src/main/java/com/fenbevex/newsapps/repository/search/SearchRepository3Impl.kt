/*
 * Keeps search results as a list of feed pages that every call shares: search replaces it with the
 * first page, next appends later pages, clear empties it, and sort flattens all pages into one
 * time-ordered feed. itemByLink trims a full URL to its path before asking the service for that
 * item.
 */
package com.fenbevex.newsapps.repository.search

import com.fenbevex.newsapps.model.configuration.v3.NewsConfiguration
import com.fenbevex.newsapps.model.news.v3.NewsFeed3
import com.fenbevex.newsapps.model.news.v3.NewsItem3
import com.fenbevex.newsapps.service.search.Scope
import com.fenbevex.newsapps.service.search.SearchService3
import com.fenbevex.newsapps.service.search.Sort
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.LinkedList

class SearchRepository3Impl(val service: SearchService3, configuration3: NewsConfiguration) : SearchRepository3 {

    private val callLetters: String = configuration3.stationDetails.callLetters.lowercase()
    /**
     * Mutable so next can append; search and clear swap in a new list rather than emptying the old
     * one.
     */
    private var searchResultsFeed: MutableList<NewsFeed3> = LinkedList<NewsFeed3>()
    private val forwardSlash = '/'

    override fun clear() {
        searchResultsFeed = ArrayList()
    }

    override fun search(scope: Scope, query: String): Single<List<NewsFeed3>> {
        return service.search(scope, query, callLetters).flatMap {
            searchResultsFeed = mutableListOf(it.newsFeed())
            Single.just(searchResultsFeed)
        }
    }

    override fun next(scope: Scope): Single<List<NewsFeed3>> {
        // The service receives the pages collected so far; a returned page with no items is
        // dropped, so the list keeps ending with the last non-empty page.
        return service.next(searchResultsFeed, scope).flatMap {
            if (it.newsItems.isNotEmpty())
                searchResultsFeed.add(it.newsFeed())
            Single.just(searchResultsFeed)
        }
    }

    override fun sort(sort: Sort): Single<List<NewsFeed3>> {
        return Single.just(searchResultsFeed.toList())
            .flatMap { feeds ->
                val items: MutableList<NewsItem3> = ArrayList<NewsItem3>()
                for (searchFeed: NewsFeed3 in searchResultsFeed) {
                    items.addAll(searchFeed.newsItems)
                }

                when (sort) {
                    // Sorting on the negated timestamp puts newer items first: published 200 and
                    // 100 give keys -200 and -100, so 200 comes first.
                    Sort.NEWEST -> if (items.size > 1) {
                        items.sortWith(kotlin.Comparator { a, b -> compareValuesBy(a, b) { -it.published } })
                    }

                    Sort.OLDEST -> if (items.size > 1) {
                        items.sortWith(kotlin.Comparator { a, b -> compareValuesBy(a, b) { it.published } })
                    }

                    else -> {}
                }
                // The result is a single feed; copying the last page's next value lets paging
                // continue from the merged view, and with no pages it stays at its default.
                val sortedItems = NewsFeed3().also {
                    it.newsItems = items
                    if (feeds.lastOrNull() != null)
                        it.next = feeds.last().next
                }
                Single.just(listOf(sortedItems))
            }
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Strips scheme and host from the link, keeping the path from the first lone '/':
     * https://news.example/story/12345/some-headline -> /story/12345/some-headline
     */
    override fun itemByLink(link: String): Single<NewsItem3> {
        val path = relativePath(link)
        return service.searchByPath(path, callLetters)
    }

    private fun relativePath(url: String): String {
        val chars = url.toCharArray()
        var prev: Char?
        var curr: Char
        var next: Char?
        for (i in chars.indices) {
            prev = if (i > 0) chars[i - 1] else null
            curr = chars[i]
            next = if (i < chars.size - 1) chars[i + 1] else null

            val prevCharIsSlash = prev != null && prev == forwardSlash
            val nextCharIsSlash = next != null && next == forwardSlash
            if (curr == forwardSlash && !prevCharIsSlash && !nextCharIsSlash) {
                return url.substring(i)
            }
        }
        return url
    }
}
