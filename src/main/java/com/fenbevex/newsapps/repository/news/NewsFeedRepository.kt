package com.fenbevex.newsapps.repository.news

import com.fenbevex.newsapps.model.news.NewsFeed

import io.reactivex.Single

/**
 * Same contract as NewsFeedRepository3, but for the older NewsFeed model.
 */
interface NewsFeedRepository {

    /**
     * Retrieves a Single of the NewsFeed list from the store for each StoreKey
     */
    fun get(keySet: List<FeedStoreKey>): Single<List<NewsFeed>>

    /**
     * Forces refresh of NewsFeed list from network for each StoreKey
     */
    fun fetch(keySet: List<FeedStoreKey>): Single<List<NewsFeed>>

    /**
     * Fetch next page of content for a given data source
     */
    fun next(keySet: List<FeedStoreKey>): Single<List<NewsFeed>>

    /**
     * Removes the stored entry for each key.
     */
    fun clear(keySet: List<FeedStoreKey>)
}
