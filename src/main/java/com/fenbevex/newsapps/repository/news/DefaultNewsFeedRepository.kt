/*
 * Pages a news feed for one source. The list of page keys is kept in a StoreKeyRepository, and the
 * next-page link of each loaded feed is kept in a map. refresh resets the keys to page 1 of
 * feedUrl, get reloads the stored keys, and next appends a key for the link that getNext derives
 * from feedUrl. After each successful load, the last feed's next link is recorded for later
 * getNext lookups. Set source and url through withSource and withUrl before loading.
 */
package com.fenbevex.newsapps.repository.news

import com.fenbevex.newsapps.model.news.NewsFeed
import com.fenbevex.newsapps.repository.store.StoreKeyRepository

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class DefaultNewsFeedRepository(var source: String,
                                private val keyRepository: StoreKeyRepository<FeedStoreKey>,
                                private val newsFeedRepository: NewsFeedRepository)
    : SimpleNewsFeedRepository {

    var feedUrl: String = ""
    /**
     * Maps a feed's link, or for search feeds the last &-separated url segment, to that feed's
     * next-page url. A null value means there is no further page.
     */
    private var nextMap: HashMap<String?, String?> = HashMap()

    override fun withSource(source: String): SimpleNewsFeedRepository {
        this.source = source
        return this
    }

    override fun withUrl(url: String): SimpleNewsFeedRepository {
        this.feedUrl = url
        return this
    }

    override fun refresh(): Single<List<NewsFeed>> {
        // Page numbers start at 1. Stored keys are cleared first, so earlier pages are forgotten.
        val keys = listOf(FeedStoreKey(source, feedUrl, 1))
        keyRepository.clear(source)
        keyRepository.save(source, keys)
        return newsFeedRepository.fetch(keys)
                .doOnSuccess {
                    // Only the last page's next link is recorded, because it points past
                    // everything loaded so far.
                    val feed = it.last()
                    if (isSearchFeed()) {
                        val urlSegments = feed.url.split("&")
                        nextMap[urlSegments.last()] = feed.next
                    } else {
                        nextMap[feed.link] = feed.next
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    override fun get(): Single<List<NewsFeed>> {
        var keys = keyRepository.get(source)
        // With no stored keys, this falls back to the same first-page key that refresh creates.
        if (keys.size == 0) {
            keys = mutableListOf(FeedStoreKey(source, feedUrl, 1))
        }
        return newsFeedRepository.get(keys)
                .doOnSuccess {
                    keyRepository.save(source, keys)
                    val feed = it.last()
                    // The map is updated only when the raw feedUrl is already a key. Unlike
                    // getNext, this lookup does not normalise the url.
                    if (nextMap[feedUrl] != null) {
                        if (isSearchFeed()) {
                            val urlSegments = feed.url.split("&")
                            nextMap[urlSegments.last()] = feed.next
                        } else {
                            nextMap[feed.link] = feed.next
                        }
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    private fun getNext(): String? {
        // segments[0] is the part of feedUrl before the first delimiter match, and the last
        // element is the part after the final match.
        val segments = urlQueryDelimiterRegex.split(feedUrl)
        if (segments.isEmpty()) {
            return null
        }

        val key: String? =
                if (segments.last().startsWith("term")) {
                    val urlSegments = segments.last().split("&")
                    val searchFeedKey = urlSegments.last()
                    nextMap[searchFeedKey]
                } else {
                    // The protocol must match the one of the link in the news feed
                    val httpSegment1 = segments[0].replace("https://", "http://")

                    val matchKey =
                            if (!httpSegment1.endsWith("/")) {
                                httpSegment1 + "/"
                            } else {
                                httpSegment1
                            }

                    // In QA and staging, the domain in the service response may carry a "stage-" prefix
                    nextMap[matchKey.replace("stage-", "")]
                }
        return key
    }

    override fun hasNext(): Boolean {
        return getNext() != null
    }

    override fun next(): Single<List<NewsFeed>> {
        // With no recorded next link, this reloads the stored pages instead of appending one.
        val next = getNext() ?: return get()
        val keys = keyRepository.get(source)
        val nextKeys = ArrayList(keys)
        // The new page number is one past the stored count; for example, two stored keys give page
        // 3. The extended key list is saved only after the load succeeds.
        nextKeys.add(FeedStoreKey(source, next, keys.size + 1))
        return newsFeedRepository.next(nextKeys)
                .doOnSuccess {
                    keyRepository.save(source, nextKeys)
                    val feed = it.last()
                    if (isSearchFeed()) {
                        val urlSegments = feed.url.split("&")
                        nextMap[urlSegments.last()] = feed.next
                    } else {
                        nextMap[feed.link] = feed.next
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    private fun isSearchFeed(): Boolean {
        return false
    }

}
