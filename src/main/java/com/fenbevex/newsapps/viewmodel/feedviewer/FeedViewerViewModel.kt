/*
 * Loads news feeds for a viewer screen into LiveData that the UI observes. getFeed pulls a
 * featured feed for a URL through newsRepository, while getBookmarks either fetches bookmarks
 * remotely or builds one feed from the current session's saved bookmarks. Each path sets loading
 * to true before it starts and back to false when its work ends. Every subscription is kept in
 * disposables and disposed in onCleared.
 */
package com.fenbevex.newsapps.viewmodel.feedviewer

import android.util.Log

import androidx.lifecycle.MutableLiveData

import com.fenbevex.newsapps.model.news.v3.NewsFeed3
import com.fenbevex.newsapps.viewmodel.base.BaseViewModel

import io.reactivex.disposables.Disposable

private const val LOG_TAG_FEED_DATA = "Feed data"

private const val NEWS_FEED_SOURCE_FEATURED_FEED = "featured_feed"

class FeedViewerViewModel : BaseViewModel() {

    private var gotBookmarks = false

    /**
     * Holds the last remotely fetched bookmarks as a one-element list; it is written only when a
     * refresh succeeds.
     */
    private var _newsItems: List<NewsFeed3> = emptyList()

    var newsItems = MutableLiveData<List<NewsFeed3>>()
    var loading = MutableLiveData<Boolean>()
    var refreshing = MutableLiveData<Boolean>()

    /**
     * Token-refresh retries also add their subscriptions here, so the list grows with each call
     * until onCleared.
     */
    private val disposables = mutableListOf<Disposable>()

    fun getFeed(url: String) {

        loading.postValue(true)

        disposables.add(
            newsRepository
                .withSource(NEWS_FEED_SOURCE_FEATURED_FEED)
                .withUrl(url)
                .refresh()
                .subscribe(
                    { feed ->
                        Log.d(LOG_TAG_FEED_DATA, feed.toString())

                        // The emitted list of feeds replaces whatever newsItems held before.
                        newsItems.value = feed
                        loading.value = false
                    },
                    {

                        loading.value = false
                    }
                )
        )
    }

    /**
     * shouldReattempt caps the token-refresh retry at one, because the retry passes false and a
     * second failure ends without another refresh.
     */
    fun getBookmarks(
        refresh: Boolean = false,
        shouldReattempt: Boolean = true
    ) {

        // Read before the branch but used only by the local path below.
        val session = userHubSessionRepository.getCurrentSession()

        loading.postValue(true)

        //If we are doing a remote refresh...
        if (refresh) {

            disposables.add(
                bookmarksRepository.fetchBookmarks()
                    .subscribe(
                        { feed ->
                            _newsItems = listOf(feed)
                            // The single fetched feed becomes a one-element list, matching the
                            // shape used by the local path.
                            newsItems.value = _newsItems
                            loading.value = false
                            Log.i("Bookmarks Service", "Fetched bookmarks.")
                        },
                        { error ->
                            Log.i("Bookmarks Service", "Fetch bookmarks error, refreshing session token.")

                            // On the first failure the token is refreshed, then getBookmarks runs
                            // again with refresh on and retries off.
                            if (shouldReattempt) {
                                //Likely an error due to the session's token being outdated, lets refresh it
                                disposables.add(
                                    userhubManager.refreshTokenForCurrentSession()
                                        .subscribe(
                                            {
                                                Log.i("Bookmarks Service", "Token refreshed, re-attempting fetch.")
                                                //Re-attempt getting bookmarks
                                                getBookmarks(refresh = true, shouldReattempt = false)
                                            },
                                            {
                                                Log.i("Bookmarks Service", "Error refreshing token.")
                                                // Both the fetch and the token refresh failed, so
                                                // loading ends and newsItems keeps its previous
                                                // value.
                                                gotBookmarks = false
                                                loading.value = false
                                            }
                                        )
                                )
                            } else {
                                Log.i("Bookmarks Service", "Not re-attempting fetch.")
                                gotBookmarks = false
                                loading.value = false
                            }
                        }
                    )
            )
        } else {
            //Otherwise, we are getting the old-fashion way
            val newsFeed3 = NewsFeed3()
            // Each saved bookmark is mapped to its news item, in session order.
            newsFeed3.newsItems = session.bookmarks.map { it.newsItem }.toMutableList()

            //Put it in a list since the UI code expects a list of feeds
            newsItems.value = listOf(newsFeed3)
            loading.postValue(false)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Disposing every subscription, retries included, stops callbacks from updating LiveData
        // after the ViewModel is cleared.
        disposables.forEach { it.dispose() }
    }
}
