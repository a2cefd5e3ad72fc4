package com.fenbevex.newsapps.repository.news

import com.fenbevex.newsapps.model.news.v3.NewsFeed3

import io.reactivex.Single

/**
 * High level repository that hides the logic of using [StoreKeyRepository] to access
 * the networking capabilities of the lower level [NewsFeedRepository3]
 */
interface SimpleNewsFeedRepository3 {

    /**
     * Both return this repository so the calls can be chained before a request.
     */
    fun withSource(source: String): SimpleNewsFeedRepository3
    fun withUrl(url: String): SimpleNewsFeedRepository3

    /**
     * Used to get a specific sources NewsFeeds
     */
    fun get(source: String): Single<List<NewsFeed3>>

    /**
     * Does this repository provide access to paged data going back up the stream
     */
    fun hasNext(): Boolean

    /**
     * Fetches the next set of data and appends the New NewsFeed  to the list of saved NewsFeed
     */
    fun next(): Single<List<NewsFeed3>>

    /**
     * Fetches new NewsFeed from the network
     */
    fun refresh(): Single<List<NewsFeed3>>
}
