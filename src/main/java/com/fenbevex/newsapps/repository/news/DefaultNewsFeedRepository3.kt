/*
 * Keeps a paged news feed for one source and URL, with keys saved in the key repository and pages
 * loaded through the lower-level repository. refresh loads page 1 from the network and replaces
 * the saved keys. get reads the saved pages, and next adds one page. After each success, nextMap
 * records the next-page link under the feed URL, and hasNext and next read that link back.
 * withSource and withUrl must be set first, because every key is built from source and feedUrl.
 */
package com.fenbevex.newsapps.repository.news

import com.fenbevex.newsapps.model.news.v3.NewsFeed3
import com.fenbevex.newsapps.repository.store.StoreKeyRepository

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

internal class DefaultNewsFeedRepository3(
    var source: String,
    private val keyRepository: StoreKeyRepository<FeedStoreKey>,
    private val newsFeedRepository3: NewsFeedRepository3
) : SimpleNewsFeedRepository3 {

    var feedUrl: String = ""
    /**
     * Maps a feed URL (or a search query) to the next-page link of its last loaded page; a missing
     * or null value makes hasNext false.
     */
    private var nextMap: HashMap<String?, String?> = HashMap()

    override fun withSource(source: String): SimpleNewsFeedRepository3 {
        this.source = source
        return this
    }

    override fun withUrl(url: String): SimpleNewsFeedRepository3 {
        this.feedUrl = url
        return this
    }

    override fun refresh(): Single<List<NewsFeed3>> {
        // Only one page-1 key is used, so any pages added by next are dropped from the saved list.
        val keySet = listOf(FeedStoreKey(source, feedUrl, 1))
        keyRepository.clear(source)
        keyRepository.save(source, keySet)
        // Captured so the error fallback reads the source this call used, even if withSource
        // changes the field before the error arrives.
        val source = this.source
        return newsFeedRepository3.fetch(keySet)
            .doOnSuccess { newsFeeds ->
                val firstFeed = newsFeeds.first()
                val lastFeed = newsFeeds.last()
                // The key's URL overwrites the returned one, so the nextMap key matches feedUrl;
                // with one key, firstFeed and lastFeed are the same feed.
                lastFeed.url = keySet.last().url
                if (isSearchFeed()) {
                    val query = lastFeed.url.split(SEARCH_FEED_URL_DELIMITER).last()
                    nextMap[query] = lastFeed.next
                } else {
                    nextMap[firstFeed.url] = lastFeed.next
                }
            }
            .onErrorResumeNext { get(source) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    override fun get(source: String): Single<List<NewsFeed3>> {
        var keySet = keyRepository.get(source)
        if (keySet.isEmpty()) {
            // Nothing is saved yet, so page 1 of feedUrl is used and then saved on success.
            keySet = mutableListOf(FeedStoreKey(source, feedUrl, 1))
        }
        return newsFeedRepository3.get(keySet)
            .doOnSuccess { newsFeeds ->
                keyRepository.save(source, keySet)
                val firstFeed = newsFeeds.first()
                val lastFeed = newsFeeds.last()
                lastFeed.url = keySet.last().url
                // The link is only updated when an entry for feedUrl already exists, so get alone
                // never turns hasNext on; a refresh or next must succeed first.
                if (nextMap[feedUrl] != null) {
                    if (isSearchFeed()) {
                        val query = lastFeed.url.split(SEARCH_FEED_URL_DELIMITER).last()
                        nextMap[query] = lastFeed.next
                    } else {
                        nextMap[firstFeed.url] = lastFeed.next
                    }
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    private fun getNext(): String? {
        val url = feedUrl.replace("http://", "https://")
        return nextMap[url]
    }

    override fun hasNext(): Boolean {
        return getNext() != null
    }

    override fun next(): Single<List<NewsFeed3>> {
        // When no next link is known, an empty list is emitted and the saved keys stay untouched.
        val nextUrl = getNext() ?: return Single.just(listOf())
        val keySet = keyRepository.get(source)
        val appended = ArrayList(keySet)
        // With two saved keys, the new key gets page 3.
        appended.add(FeedStoreKey(source, nextUrl, keySet.size + 1))

        return newsFeedRepository3.next(appended)
            .doOnSuccess { newsFeeds ->
                keyRepository.save(source, appended)
                val firstFeed = newsFeeds.first()
                val lastFeed = newsFeeds.last()
                if (isSearchFeed()) {
                    val query = lastFeed.url.split(SEARCH_FEED_URL_DELIMITER).last()
                    nextMap[query] = lastFeed.next
                } else {
                    nextMap[firstFeed.url] = lastFeed.next
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    private fun isSearchFeed(): Boolean {
        return false
    }
}

private const val SEARCH_FEED_URL_DELIMITER = "&"
