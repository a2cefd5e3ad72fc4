/*
 * Serves bookmarks from the bookmarks service and keeps a local set of bookmarked cmsIds in
 * SharedPreferences. fetchBookmarks replaces that set after each successful response, while
 * getBookmarks returns the service result without touching it. The membership check and the id
 * Single both read the stored set, which fetchBookmarks and clearBookmarks overwrite.
 */
package com.fenbevex.newsapps.repository.bookmarks

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences

import com.google.gson.Gson
import com.fenbevex.newsapps.model.configuration.v3.NewsConfiguration
import com.fenbevex.newsapps.model.configuration.v3.Urls
import com.fenbevex.newsapps.model.configuration.v3.Userhub
import com.fenbevex.newsapps.model.news.v3.NewsFeed3
import com.fenbevex.newsapps.model.news.v3.NewsItem3
import com.fenbevex.newsapps.model.userhub.UserhubSession
import com.fenbevex.newsapps.service.bookmarks.BookmarksService

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

private const val BOOKMARK_SET = "bookmark_set"

class BookmarksRepositoryImpl(
        val context: Context,
        val service: BookmarksService,
        val userhub: Userhub,
        val configuration: NewsConfiguration,
        val urls: Urls,
        val gson: Gson,
        val sharedPreferences: SharedPreferences
) : BookmarksRepository {

    override fun fetchBookmarks(session: UserhubSession?): Single<NewsFeed3> {
        val request = service.fetchBookmarks(session)
                .doOnSuccess {
                    val bookmarkSet = HashSet<String>()
                    it.newsItems.forEach {
                        // Items with an empty cmsId are skipped, so they can never count as
                        // bookmarked; duplicate ids collapse into one entry.
                        if (it.cmsId.isNotEmpty()) {
                            bookmarkSet.add(it.cmsId)
                        }
                    }
                    // The stored set is replaced, not merged, so ids missing from this response
                    // are dropped; apply() writes asynchronously.
                    sharedPreferences.edit().putStringSet(BOOKMARK_SET, bookmarkSet).apply()
                }
        return request
    }


    override fun getBookmarks(): Single<NewsFeed3> {
        return service.getBookmarks()
    }

    @SuppressLint("CheckResult")
    override fun getSavedBookmarkIdsObservable(): Single<Set<String>> {
        // getSavedBookmarkIds() runs at once on the caller's thread, not on the io scheduler,
        // because subscribeOn only moves the emission of an already-read value.
        return Single.just(getSavedBookmarkIds())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    private fun getSavedBookmarkIds() : Set<String> {
        // toSet() copies the result, so callers never hold the set instance that SharedPreferences
        // returned.
        return sharedPreferences.getStringSet(BOOKMARK_SET, HashSet<String>())!!.toSet()
    }

    override fun savedBookmarksContains(newsItem: NewsItem3): Boolean {
        for (cmsId in getSavedBookmarkIds()) {
            // An empty cmsId never matches, which mirrors the filter applied when the set is
            // stored.
            if (newsItem.cmsId.isNotEmpty() && cmsId == newsItem.cmsId) {
                return true
            }
        }
        return false
    }

    override fun clearBookmarks(): Single<Boolean> {
        // Emits true immediately, without waiting for the asynchronous write and without calling
        // the service.
        sharedPreferences.edit().putStringSet(BOOKMARK_SET, HashSet<String>()).apply()
        return Single.just(true)
    }

}
