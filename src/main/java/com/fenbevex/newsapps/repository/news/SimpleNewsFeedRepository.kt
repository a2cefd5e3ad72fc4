package com.fenbevex.newsapps.repository.news

import com.fenbevex.newsapps.model.news.NewsFeed

import io.reactivex.Single

/**
 * High level repository that hides the logic of using [StoreKeyRepository] to access
 * the networking capabilities of the lower level [NewsFeedRepository]
 */
interface SimpleNewsFeedRepository {

    /**
     * Both return the same repository so calls can be chained.
     */
    fun withSource(source: String): SimpleNewsFeedRepository
    fun withUrl(url: String): SimpleNewsFeedRepository

    /**
     * Get saved NewsFeed for this repository's request
     */
    fun get(): Single<List<NewsFeed>>

    /**
     * Does this repository provide access to paged data going back up the stream
     */
    fun hasNext(): Boolean

    /**
     * Fetches the next set of data and appends the New NewsFeed  to the list of saved NewsFeed
     * for this repository's request
     */
    fun next(): Single<List<NewsFeed>>

    /**
     * Fetches new NewsFeed from the network for the repository's request
     */
    fun refresh(): Single<List<NewsFeed>>
}
