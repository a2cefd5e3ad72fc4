package com.fenbevex.newsapps.repository.news

import com.fenbevex.newsapps.model.news.v3.NewsFeed3

import io.reactivex.Single

/**
 * Contains logic for caching and resolving NewsFeed3 fetch requests
 */
interface NewsFeedRepository3 {

    /**
     * Retrieves a Single of the NewsFeed list from the store for each StoreKey
     */
    fun get(keySet: List<FeedStoreKey>): Single<List<NewsFeed3>>

    /**
     * Forces refresh of NewsFeed list from network for each StoreKey
     */
    fun fetch(keySet: List<FeedStoreKey>): Single<List<NewsFeed3>>

    /**
     * Fetch next page of content for a given data source
     */
    fun next(keySet: List<FeedStoreKey>): Single<List<NewsFeed3>>

    /**
     * Removes the cached entry for each key and fetches nothing.
     */
    fun clear(keySet: List<FeedStoreKey>)
}
