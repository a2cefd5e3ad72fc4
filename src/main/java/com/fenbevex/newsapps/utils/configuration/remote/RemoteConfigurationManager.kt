/*
 * Fetches the station's remote configuration and, once it arrives, applies it: it copies the
 * result into the local configuration, saves it as JSON to remoteFile, records it as
 * remoteConfiguration and notifies every registered listener. The request runs on the io scheduler
 * and is observed on the main thread, and the apply step is also posted to the main thread, so
 * listeners are called there. remoteConfiguration is lateinit, so reading it before hasUpdated()
 * returns true throws.
 */
package com.fenbevex.newsapps.utils.configuration.remote

import android.content.Context
import com.google.gson.Gson
import com.fenbevex.newsapps.model.configuration.v3.NewsConfiguration
import com.fenbevex.newsapps.service.configuration.RemoteConfigurationService
import com.fenbevex.newsapps.utils.configuration.FileUtils
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.IOException
import java.util.ArrayList
import java.util.LinkedList
import java.util.Locale
import java.util.concurrent.TimeUnit

class RemoteConfigurationManager(context: Context, private val callLetters: String, private val localConfiguration: NewsConfiguration, private val remoteFile: File, private val service: RemoteConfigurationService) {
    interface Listener {
        fun onRemoteConfiguration(remoteConfiguration: NewsConfiguration)
    }

    lateinit var remoteConfiguration: NewsConfiguration
        private set
    /**
     * This becomes true only after a fetched configuration has been applied, and nothing here
     * resets it.
     */
    private var updated = false

    private val listeners: MutableList<Listener>
    private val disposables = LinkedList<Disposable>();

    init {
        listeners = ArrayList()
    }

    fun addListener(listener: Listener) {
        listeners.add(listener)
    }

    fun removeListener(listener: Listener) {
        listeners.remove(listener)
    }

    fun hasUpdated(): Boolean = updated

    /**
     * A failed write is only printed, so the fetched configuration is still applied and listeners
     * are still notified.
     */
    fun saveConfigurationToFile(file: File, configuration: NewsConfiguration) {
        val json = Gson().toJson(configuration)
        try {
            FileUtils.writeDataToFile(json, file)
        } catch (e: IOException) {
            e.printStackTrace()
        }

    }

    fun getLatestConfiguration(): Single<NewsConfiguration> {
        // The call letters are uppercased with the default locale before they go into the URL
        // path, so "abc" becomes "ABC".
        val callLetters = callLetters.toUpperCase(Locale.getDefault())
        val url = String.format("https://assets.mediacompany.example/core-mobile-apps/configs/3.0/%s/default-configuration.json", callLetters)
        // Nothing is fetched until the returned Single is subscribed, and each subscription makes
        // its own request and applies its result again.
        return service.getRemoteConfiguration3FromUrl(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterSuccess { configuration: NewsConfiguration ->
                    disposables.add(
                            Completable.timer(0, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                                    .subscribe(Action {
                                        localConfiguration.copy(configuration)
                                        saveConfigurationToFile(remoteFile, configuration)
                                        this.remoteConfiguration = configuration
                                        updated = true
                                        for (listener in listeners) {
                                            listener.onRemoteConfiguration(configuration)
                                        }
                                    })
                    )
                }
    }
}
