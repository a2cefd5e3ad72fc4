/*
 * Sets out the search contract and its shared constants. A first search runs per scope, a
 * next-page fetch continues from feeds already loaded, and a path lookup resolves a single item.
 */
package com.fenbevex.newsapps.service.search

import com.fenbevex.newsapps.model.news.v3.NewsFeed3
import com.fenbevex.newsapps.model.news.v3.NewsItem3
import com.fenbevex.newsapps.model.search.v3.SearchResults
import io.reactivex.Single

const val SCOPE_SOURCE_STORY = "story_search"
const val SCOPE_SOURCE_VIDEO = "video_search"

private const val SORT_TYPE_PUBLISHED_AT = "published_at"

private const val SORT_TITLE_RELEVANCE = "Relevance"
private const val SORT_TITLE_NEWEST = "Newest"
private const val SORT_TITLE_OLDEST = "Oldest"

private const val SCOPE_TYPE_STORY = "feedmachine-stories"
private const val SCOPE_TYPE_VIDEO = "feedmachine-videos"

private const val SCOPE_TITLE_STORY = "Stories"
private const val SCOPE_TITLE_VIDEO = "Videos"

private const val SCOPE_HINT_STORY = "Stories keyword(s)"
private const val SCOPE_HINT_VIDEO = "Videos keyword(s)"

/**
 * RELEVANCE sends an empty sort type. NEWEST and OLDEST share published_at, so type alone does not
 * tell them apart.
 */
enum class Sort(val title: String, val type: String) {
    RELEVANCE(SORT_TITLE_RELEVANCE, ""),
    NEWEST(SORT_TITLE_NEWEST, SORT_TYPE_PUBLISHED_AT),
    OLDEST(SORT_TITLE_OLDEST, SORT_TYPE_PUBLISHED_AT)
}

interface SearchService3 {
    fun search(
        scope: Scope,
        query: String,
        callLetters: String
    ): Single<SearchResults>

    /**
     * Paging state comes from the given feeds, not from a stored cursor, so callers must pass what
     * they have already loaded.
     */
    fun next(newsFeed: List<NewsFeed3>, scope: Scope): Single<SearchResults>

    fun searchByPath(path: String, callLetters: String): Single<NewsItem3>
}
