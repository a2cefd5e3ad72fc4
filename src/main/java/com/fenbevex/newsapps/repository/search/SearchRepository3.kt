/*
 * Declares search over news feeds: a fresh query, loading the next page, re-sorting collected
 * results, looking up one item by its link, and resetting state.
 */
package com.fenbevex.newsapps.repository.search

import com.fenbevex.newsapps.model.news.v3.NewsFeed3
import com.fenbevex.newsapps.model.news.v3.NewsItem3
import com.fenbevex.newsapps.service.search.Scope
import com.fenbevex.newsapps.service.search.Sort
import io.reactivex.Single

interface SearchRepository3 {

    fun search(scope: Scope, query: String): Single<List<NewsFeed3>>
    fun next(scope: Scope): Single<List<NewsFeed3>>
    fun sort(sort: Sort): Single<List<NewsFeed3>>
    fun itemByLink(link: String): Single<NewsItem3>
    fun clear()

}
