/*
 * Loads video shelves through a Store, using a single-page key built from a fixed source name and
 * the configured URL. fetch asks the Store to fetch and falls back to get on any error. Both paths
 * run their work on the io scheduler and deliver results on the Android main thread.
 */
package com.fenbevex.newsapps.repository.videoshelves

import com.nytimes.android.external.store3.base.impl.Store
import com.fenbevex.newsapps.model.news.VideoShelves
import com.fenbevex.newsapps.repository.news.FeedStoreKey
import com.fenbevex.newsapps.repository.news.SinglePageStoreKey

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Both fetch and get build their key from this same source name and URL.
 */
private const val SOURCE = "video_shelves"

class VideoShelvesStoreRepository(
    private val videoShelvesUrl: String,
    private val videoShelvesStore: Store<VideoShelves, FeedStoreKey>
) : VideoShelvesRepository {

    override fun fetch(): Single<VideoShelves> {
        val key = SinglePageStoreKey(SOURCE, videoShelvesUrl)
        // Any error from fetch is replaced by the result of get() with the same key, so a caller
        // sees an error only when both calls fail.
        return videoShelvesStore.fetch(key)
            .flatMap { Single.just(it) }
            .onErrorResumeNext({ get() })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    override fun get(): Single<VideoShelves> {
        val key = SinglePageStoreKey(SOURCE, videoShelvesUrl)
        return videoShelvesStore.get(key)
            .flatMap { Single.just(it) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    override fun clear() {
        // Takes no key, so it is not limited to this repository's entry.
        videoShelvesStore.clear()
    }
}
