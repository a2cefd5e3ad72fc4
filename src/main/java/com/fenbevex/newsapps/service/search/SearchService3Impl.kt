/*
 * Runs each Retrofit call on the IO scheduler and delivers the result on the Android main thread.
 * The response envelope is unwrapped to its results. Paging follows the next link of the last
 * loaded feed. A path lookup maps error or empty responses to a not_found item instead of failing.
 */
package com.fenbevex.newsapps.service.search

import com.fenbevex.newsapps.model.news.v3.NewsFeed3
import com.fenbevex.newsapps.model.news.v3.NewsItem3
import com.fenbevex.newsapps.model.search.v3.SearchResults
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

private const val SEARCH_API_KEY = "YOUR_SEARCH_API_KEY"
private const val SINGLE_SPACE = " "
private val whitespaceRegex = "\\s+".toRegex()

class SearchService3Impl(val retrofitService: SearchRetrofitService3) : SearchService3 {

    override fun search(
        scope: Scope,
        query: String,
        callLetters: String
    ): Single<SearchResults> {
        // Trims the ends and collapses runs of internal whitespace, so "  city   council " becomes
        // "city council".
        val sanitizedQuery = query.trim().replace(whitespaceRegex, SINGLE_SPACE)
        return retrofitService.search(
            SEARCH_API_KEY,
            scope.type,
            sanitizedQuery,
            callLetters
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { Single.just(it.results) }
    }

    override fun next(newsFeed: List<NewsFeed3>, scope: Scope): Single<SearchResults> {
        // The list must not be empty, because last() throws on an empty list. Only the last feed's
        // next link is used.
        val nextSearchUrl = newsFeed.last().next

        return if (nextSearchUrl != null) {
            retrofitService.search(
                SEARCH_API_KEY,
                nextSearchUrl
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap { Single.just(it.results) }
        } else {
            // A missing next link means there are no more pages, so an empty SearchResults is
            // emitted without any request.
            Single.just(SearchResults())
        }
    }

    override fun searchByPath(path: String, callLetters: String): Single<NewsItem3> {
        return retrofitService.searchByPath(
            SEARCH_API_KEY,
            callLetters,
            path
        )
            .map {
                // The error flag takes precedence over any results. A missing first item also
                // yields the not_found item, so the Single succeeds instead of erroring.
                if (it.error) {
                    NewsItem3("not_found")
                } else {
                    it.results.newsItems.firstOrNull() ?: NewsItem3("not_found")
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
