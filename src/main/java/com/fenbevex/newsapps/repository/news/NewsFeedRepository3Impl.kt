/*
 * Answers feed requests from a Store keyed by FeedStoreKey. Each method walks the keys in order
 * with concatMap, one store request at a time, and collects one NewsFeed3 per key in key order.
 * get reads cached data, fetch forces the network, and next reads all keys except the last, which
 * it fetches. get and fetch then move breaking and alert items into the first feed.
 */
package com.fenbevex.newsapps.repository.news

import com.nytimes.android.external.store3.base.impl.Store
import com.fenbevex.newsapps.model.news.v3.NewsFeed3

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class NewsFeedRepository3Impl(
    private val store: Store<NewsFeed3, FeedStoreKey>
) : NewsFeedRepository3 {

    /**
     * The lock covers only building the Single; store requests run later, on subscription.
     */
    @Synchronized
    override fun get(keySet: List<FeedStoreKey>): Single<List<NewsFeed3>> {
        return Observable.fromIterable(keySet)
            .concatMap{ store.get(it).subscribeOn(Schedulers.io()).toObservable() }
            .toList()
            .map(this::moveBreakingToTop)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    @Synchronized
    override fun fetch(keySet: List<FeedStoreKey>): Single<List<NewsFeed3>> {
        return Observable.fromIterable(keySet)
            .concatMap{ store.fetch(it).subscribeOn(Schedulers.io()).toObservable() }
            .toList()
            .map(this::moveBreakingToTop)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    @Synchronized
    override fun next(keySet: List<FeedStoreKey>): Single<List<NewsFeed3>> {
        val index = keySet.size - 1
        // For an empty keySet this is null, and the result is an empty list.
        val lastStoreKey: FeedStoreKey? = if (index >= 0) keySet[index] else null
        return Observable.fromIterable(keySet)
            .concatMap{ storeKey ->
                val single: Single<NewsFeed3> =
                    if (lastStoreKey != null && storeKey === lastStoreKey) store.fetch(storeKey)
                    else store.get(storeKey)
                // A failed page becomes an empty NewsFeed3, so one error does not fail the whole
                // list; next does not move breaking items.
                single.toObservable().onErrorReturn { NewsFeed3() }
            }
            .toList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    @Synchronized
    override fun clear(keySet: List<FeedStoreKey>) {
        // Runs at once on the calling thread, not through Rx.
        keySet.forEach { store.clear(it) }
    }

    // Moves breaking and alert items of every feed to the top of the first feed
    private fun moveBreakingToTop(newsFeeds: List<NewsFeed3>): List<NewsFeed3> {
        if (newsFeeds.isNotEmpty()) {
            newsFeeds.forEach { feed ->
                var bx = 0
                // Example: feeds [A, B!] and [D!, E], where ! marks breaking. In the first feed, B
                // is moved to index 0 and bx stays 0. In the second feed, D is removed (bx = 1)
                // and E is read at index 0. The first feed ends as [D, B, A].
                for (i in 0 until feed.newsItems.size) {
                    // Takes i - bx because every removal shifts the items that follow one place
                    // left (in the first feed the insertion at 0 shifts them back).
                    val item = feed.newsItems[i - bx]
                    if (item.isBreaking() || item.isAlert()) {
                        feed.newsItems.removeAt(i - bx)
                        if (feed !== newsFeeds.first()) bx++
                        newsFeeds.first().newsItems.add(0, item)
                    }
                }
            }
        }
        // The same list is returned; its feeds' item lists were changed in place.
        return newsFeeds
    }
}
