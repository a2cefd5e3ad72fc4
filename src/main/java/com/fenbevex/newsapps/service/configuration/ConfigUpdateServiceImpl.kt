package com.fenbevex.newsapps.service.configuration

import android.content.Context
import com.fenbevex.newsapps.model.configuration.ConfigurationUpdateResult
import com.fenbevex.newsapps.model.configuration.v3.NewsConfiguration
import com.fenbevex.newsapps.repository.bookmarks.BookmarksRepository
import com.fenbevex.newsapps.utils.configuration.NewsAppConfiguration
import com.fenbevex.newsapps.utils.configuration.remote.RemoteConfigurationManager
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

private const val BOOKMARK_RESULT = "bookmarks"
/**
 * Purpose: Implementation of {@link ConfigUpdateService} that handles the threading and algorithm for
 * updating the configuration.
 * Extends: None
 * Functions: updateConfigs fetches the latest configuration
 */
class ConfigUpdateServiceImpl(val context: Context,
                              private val remoteConfigurationManager3: RemoteConfigurationManager,
                               val bookmarksRepository: BookmarksRepository) : ConfigUpdateService {

    /**
     * updateConfigs This fetches the latest remote configuration, falling back to the current
     * configuration on error, and zips the results into a ConfigurationUpdateResult
     */
    override fun updateConfigs(): Single<ConfigurationUpdateResult> {
        // A failed fetch falls back to the in-memory configuration, so the zipped Single does not
        // error from the fetch itself. The list holds only the configuration source, so bookmarks
        // are never present in the results.
        return Single.zip(listOf(remoteConfigurationManager3
                .getLatestConfiguration()
                .onErrorResumeNext { _ ->
                    Single.just(NewsAppConfiguration.configuration)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        )){ resultsArray ->
            getResult(resultsArray)
        }
    }

    /**
     * Matching is by type, so the order of results is irrelevant. Anything that is neither a
     * NamedSet nor a NewsConfiguration is ignored.
     */
    private fun getResult(results : Array<Any>): ConfigurationUpdateResult {
        var configuration: NewsConfiguration? = null
        var bookmarks: Set<String>? = null
        for (result in results) {
            if (result is NamedSet) {
                // Names match case-insensitively, so "Bookmarks" also counts. If several match,
                // the last one wins.
                if (result.name.equals(BOOKMARK_RESULT, true)) {
                    bookmarks = result.set
                }
            } else if (result is NewsConfiguration) {
                configuration = result
            }
        }
        // Either field stays null when no matching result was found.
        return ConfigurationUpdateResult(configuration, bookmarks)
    }

    /**
     * NamedSet
     * A set of strings tagged with a name identifying the kind of result.
     */
    private class NamedSet(val name: String, val set: Set<String>)
}
