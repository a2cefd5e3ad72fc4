/*
 * Declares bookmark operations, mostly as RxJava Singles: loading and fetching the bookmarks feed,
 * reading the saved item ids, checking one item, and clearing the saved ids.
 */
package com.fenbevex.newsapps.repository.bookmarks

import com.fenbevex.newsapps.model.news.v3.NewsFeed3
import com.fenbevex.newsapps.model.news.v3.NewsItem3
import com.fenbevex.newsapps.model.userhub.UserhubSession

import io.reactivex.Single

interface BookmarksRepository {

    fun getBookmarks(): Single<NewsFeed3>

    /**
     * The session defaults to null, so callers may omit it.
     */
    fun fetchBookmarks(session: UserhubSession? = null): Single<NewsFeed3>

    fun getSavedBookmarkIdsObservable(): Single<Set<String>>

    fun savedBookmarksContains(newsItem: NewsItem3): Boolean

    fun clearBookmarks(): Single<Boolean>

}
