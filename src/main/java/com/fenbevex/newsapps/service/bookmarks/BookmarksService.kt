/*
 * Contract for reading the user's bookmark feed and for queuing add or remove changes for one news
 * item.
 */
package com.fenbevex.newsapps.service.bookmarks

import com.fenbevex.newsapps.model.news.v3.NewsFeed3
import com.fenbevex.newsapps.model.news.v3.NewsItem3
import com.fenbevex.newsapps.model.userhub.UserhubSession
import io.reactivex.Single

interface BookmarksService {

    fun fetchBookmarks(session: UserhubSession? = null): Single<NewsFeed3>

    fun getBookmarks(): Single<NewsFeed3>

    fun sync(item: NewsItem3, bookmark: Boolean)

}
