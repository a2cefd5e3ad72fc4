/*
 * Loads news feeds for a list of keys through a Store and emits them as one list in the same order
 * as the keys. The work runs on the io scheduler, and results arrive on the Android main thread.
 * get reads through the store's cache, fetch forces fresh loads, next does both, and clear evicts
 * the entries for the given keys.
 */
package com.fenbevex.newsapps.repository.news

import com.nytimes.android.external.store3.base.impl.Store
import com.fenbevex.newsapps.model.news.NewsFeed
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class StoreNewsFeedRepository(private val store: Store<NewsFeed, FeedStoreKey>) : NewsFeedRepository {

    @Synchronized
    override fun get(keySet: List<FeedStoreKey>): Single<List<NewsFeed>> {
        // concatMap subscribes to one key at a time, so the list keeps keySet order. An error from
        // any key fails the whole Single, and an empty keySet yields an empty list.
        return Observable.fromIterable(keySet)
            .concatMap {
                store.get(it).subscribeOn(Schedulers.io()).toObservable()
            }.toList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    @Synchronized
    override fun fetch(keySet: List<FeedStoreKey>): Single<List<NewsFeed>> {
        return Observable.fromIterable(keySet)
            .concatMap {
                // This has the same shape as get, but store.fetch skips the cache, so every key
                // goes to the source.
                store.fetch(it).subscribeOn(Schedulers.io()).toObservable()
            }
            .toList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    @Synchronized
    override fun next(keySet: List<FeedStoreKey>): Single<List<NewsFeed>> {
        // Only the last key is fetched fresh; the others come from the store's cache
        val forceFetchKey: FeedStoreKey? = if (keySet.size - 1 >= 0) keySet.get(keySet.size - 1) else null
        return Observable.fromIterable(keySet)
            .concatMap {
                // The test uses identity, not equality. For keys [A, B, C], only the instance C is
                // fetched. An empty keySet gives null, so every key uses get. A failing key
                // becomes an empty NewsFeed instead of failing the list.
                when (forceFetchKey != null && it === forceFetchKey) {
                    true -> store.fetch(it)
                    false -> store.get(it)
                }
                    .toObservable()
                    .onErrorReturn { NewsFeed() }
            }
            .toList()
            .map { newsFeeds -> newsFeeds }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    @Synchronized
    override fun clear(keySet: List<FeedStoreKey>) {
        // The lock covers only these clear calls and the building of the chains above, not store
        // work that runs later on subscription.
        keySet.forEach { store.clear(it) }
    }

}
