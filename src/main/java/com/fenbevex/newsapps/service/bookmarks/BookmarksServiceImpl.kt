/*
 * Keeps the user's server-side bookmarks in step with UI toggles and reads them back as a news
 * feed. sync records every toggle for an item in addIds or removeIds and restarts a delayed job
 * for that item. When the delay ends with no newer toggle, getType nets the recorded toggles into
 * a single add or remove request. Those requests go through BookmarksRetrofitService with one
 * retry, then a token refresh and a final try. Reads go through the Store keyed by FeedStoreKey.
 * Both paths turn a response whose error flag is set into a CustomMessageErrorException.
 */
package com.fenbevex.newsapps.service.bookmarks

import android.util.Log

import com.google.gson.JsonArray
import com.nytimes.android.external.store3.base.impl.Store
import com.fenbevex.newsapps.model.bookmark.Bookmark
import com.fenbevex.newsapps.model.configuration.v3.NewsConfiguration
import com.fenbevex.newsapps.model.news.v3.NewsFeed3
import com.fenbevex.newsapps.model.news.v3.NewsItem3
import com.fenbevex.newsapps.model.userhub.UserhubSession
import com.fenbevex.newsapps.model.userhub.exception.CustomMessageErrorException
import com.fenbevex.newsapps.model.userhub.manager.IUserhubManager
import com.fenbevex.newsapps.model.userhub.v4.bookmarks.GetBookmarksResponse
import com.fenbevex.newsapps.repository.news.FeedStoreKey
import com.fenbevex.newsapps.repository.userhub.UserhubSessionRepository

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/**
 * These are the net results of getType; sync matches the same values, -1 and 1, as literals.
 */
private const val REMOVE_BOOKMARK = -1
private const val ADD_BOOKMARK = 1
private const val CALL_LETTERS_TEMPLATE = "{call_letters}"
private const val BOOKMARKS_PATH = "$CALL_LETTERS_TEMPLATE/users/bookmarks"
private const val BOOKMARKS_SOURCE = "bookmarks"
private const val UNEXPECTED_ERROR_MSG = "Unexpected error occurred while getting bookmarks."

class BookmarksServiceImpl(
    val store: Store<GetBookmarksResponse, FeedStoreKey>,
    configuration: NewsConfiguration,
    private val userHubSessionRepository: UserhubSessionRepository,
    private val callLetters: String,
    private val retrofitService: BookmarksRetrofitService,
    private val userhubManager: IUserhubManager
) : BookmarksService {
    /**
     * SupervisorJob keeps one cancelled or failed bookmark job from cancelling the others. Outside
     * the withContext blocks, coroutine bodies resume on the main dispatcher.
     */
    private val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    private val baseUrl = configuration.urls.userhub()
    /**
     * Every toggle is appended, duplicates included; getType counts and clears them per ID.
     */
    private val addIds: MutableList<String> = mutableListOf<String>()
    private val removeIds: MutableList<String> = mutableListOf<String>()
    /**
     * Holds at most one delayed job per cmsId, because sync cancels the previous job before
     * storing the new one.
     */
    private val pendingBookmarkJobs: MutableMap<String, Job> = mutableMapOf()
    private val disposables: MutableList<Disposable> = mutableListOf()

    /**
     * Example: bookmark, unbookmark, bookmark within the delay gives two adds and one remove. The
     * first two jobs are cancelled, so the last one computes 2 - 1 = 1 and posts the bookmark
     * once. Bookmark then unbookmark nets 0 and sends nothing.
     */
    override fun sync(item: NewsItem3, bookmark: Boolean) {
        if (bookmark) addIds.add(item.cmsId) else removeIds.add(item.cmsId)
        // Cancelling leaves addIds and removeIds untouched, so the cancelled toggles still count
        // when the surviving job runs.
        val previousJob = pendingBookmarkJobs.remove(item.cmsId)
        previousJob?.cancel()

        val job = coroutineScope.launch {
            withContext(Dispatchers.Default) {
                // Brief wait before resolving the queued add/remove requests
                delay(3000)
            }

            // This line is reached only if no newer sync for this item arrived during the delay,
            // since such a sync cancels this job.
            val type = getType(item.cmsId)
            when (type) {
                -1 -> withContext(Dispatchers.IO) { removeBookmark(item) }
                1 -> withContext(Dispatchers.IO) { addBookmark(item) }
            }

            // Clears this job's entry once its request has been started.
            pendingBookmarkJobs.remove(item.cmsId)
        }

        pendingBookmarkJobs[item.cmsId] = job
    }

    override fun fetchBookmarks(session: UserhubSession?): Single<NewsFeed3> {
        // An explicit session, such as a freshly refreshed one, takes priority over the
        // repository's current session.
        val sessionToken = session?.token ?: userHubSessionRepository.currentSession.token
        // Store.fetch skips cached data and loads from the network. getBookmarks instead uses
        // Store.get, which may return a cached response.
        return store.fetch(
            FeedStoreKey(
                source = "bookmarks",
                url = url,
                authToken = sessionToken
            )
        )
            .flatMap { if (it.error) Single.error(CustomMessageErrorException("Unexpected error occurred while getting bookmarks.")) else Single.just(it) }
            .map { it.newsFeed }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    override fun getBookmarks(): Single<NewsFeed3> {
        return store.get(
            FeedStoreKey(
                source = "bookmarks",
                url = url,
                authToken = userHubSessionRepository.currentSession.token
            )
        )
            .flatMap { if (it.error) Single.error(CustomMessageErrorException("Unexpected error occurred while getting bookmarks.")) else Single.just(it) }
            .map { it.newsFeed }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Makes up to three posts: the first, an immediate retry, then one after refreshing the token.
     * Only success on the third try re-fetches the bookmarks with the refreshed session and stores
     * them on it; errors at that stage are ignored. postBookmark reads the repository token on
     * each call.
     */
    private fun addBookmark(item: NewsItem3) {
        disposables += postBookmark(item).subscribe({
        }, {
            Log.i("Bookmarks Service", "Add bookmark error, re-attempting.")
            disposables += postBookmark(item).subscribe({
            }, {
                Log.i("Bookmarks Service", "Add bookmark error after re-attempt, refreshing session token.")
                disposables += userhubManager.refreshTokenForCurrentSession().subscribe({ refreshedSession ->
                    Log.i("Bookmarks Service", "Token refreshed, re-attempting add bookmark.")
                    disposables += postBookmark(item).subscribe({
                        Log.i("Bookmarks Service", "Bookmark added, re-fetching bookmarks.")
                        disposables += fetchBookmarks(refreshedSession).subscribe({ bookmarkFeed ->
                            refreshedSession.bookmarks = bookmarkFeed.newsItems.map { Bookmark(newsItem = it) }.toMutableList()
                            Log.i("Bookmarks Service", "Bookmarks fetched.")
                        }, {})
                    }, {})
                }, {})
            })
        })
    }

    /**
     * Posts a single-element ID array with the current session token. On success it emits the item
     * itself, so callers can chain on it.
     */
    private fun postBookmark(newsItem: NewsItem3): Single<NewsItem3> {
        val callLetters = callLetters.lowercase()
        val token = userHubSessionRepository.currentSession.token
        val cmsIds = JsonArray()
        cmsIds.add(newsItem.cmsId)

        return retrofitService.postBookmarks(callLetters, token, cmsIds)
            .flatMap { if (it.error) Single.error(CustomMessageErrorException("Unexpected error occurred while getting bookmarks.")) else Single.just(newsItem) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Follows the same three-attempt and token-refresh sequence as addBookmark, using DELETE.
     */
    private fun removeBookmark(item: NewsItem3) {
        disposables += deleteBookmark(item).subscribe({
        }, {
            Log.i("Bookmarks Service", "Remove bookmark error, re-attempting.")
            disposables += deleteBookmark(item).subscribe({
            }, {
                Log.i("Bookmarks Service", "Remove bookmark error after re-attempt, refreshing session token.")
                disposables += userhubManager.refreshTokenForCurrentSession().subscribe({ refreshedSession ->
                    Log.i("Bookmarks Service", "Token refreshed, re-attempting remove bookmark.")
                    disposables += deleteBookmark(item).subscribe({
                        Log.i("Bookmarks Service", "Bookmark removed, re-fetching bookmarks.")
                        disposables += fetchBookmarks(refreshedSession).subscribe({ bookmarkFeed ->
                            refreshedSession.bookmarks = bookmarkFeed.newsItems.map { Bookmark(newsItem = it) }.toMutableList()
                            Log.i("Bookmarks Service", "Bookmarks fetched.")
                        }, {})
                    }, {})
                }, {})
            })
        })
    }

    /**
     * Sends the cmsId as the id query parameter along with the current token, and emits the item
     * on success.
     */
    private fun deleteBookmark(newsItem: NewsItem3): Single<NewsItem3> {
        val callLetters = callLetters.lowercase()
        return retrofitService.deleteBookmark(callLetters, userHubSessionRepository.currentSession.token, newsItem.cmsId)
            .flatMap { if (it.error) Single.error(CustomMessageErrorException("Unexpected error occurred while getting bookmarks.")) else Single.just(newsItem) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Example: call letters ABCD give the path abcd/users/bookmarks. That path is appended to
     * baseUrl with no separator added, so baseUrl needs its own trailing slash.
     */
    private val url: String
        get() {
            val callLetters = callLetters.lowercase()
            val path = "{call_letters}/users/bookmarks"
                .replace("{call_letters}", callLetters)
            return (baseUrl + path).toHttpUrlOrNull().toString()
        }

    /**
     * Counts and then removes every queued toggle for cmsId, and returns adds minus removes. For
     * example, two adds and one remove give 1, and an ID with no entries gives 0.
     */
    private fun getType(cmsId: String): Int {
        var add = 0
        var remove = 0
        for (id in addIds) {
            if (id == cmsId) add++
        }
        addIds.removeIf { it == cmsId }
        for (id in removeIds) {
            if (id == cmsId) remove++
        }
        removeIds.removeIf { it == cmsId }
        return add - remove
    }
}
