/*
 * Supplies application-wide Android objects and configuration to the Dagger graph from the
 * NewsApplication and NewsConfiguration passed to its constructor. The configuration is exposed
 * whole and also split into its urls, outbrain, push and userhub sections, so consumers can inject
 * only the part they need. It also builds the preferences, location manager, geocoder, remote
 * configuration manager and deep linker singletons, several of which rely on the Context this
 * module itself provides.
 */
package com.fenbevex.newsapps.dagger

import android.content.Context
import android.content.SharedPreferences
import android.location.Geocoder
import android.location.LocationManager

import androidx.preference.PreferenceManager

import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.application.NewsApplication
import com.fenbevex.newsapps.model.configuration.v3.NewsConfiguration
import com.fenbevex.newsapps.model.configuration.v3.Outbrain
import com.fenbevex.newsapps.model.configuration.v3.Push
import com.fenbevex.newsapps.model.configuration.v3.Urls
import com.fenbevex.newsapps.model.configuration.v3.Userhub
import com.fenbevex.newsapps.repository.news.FeedStoreKey
import com.fenbevex.newsapps.repository.store.StoreKeyRepository
import com.fenbevex.newsapps.service.configuration.RemoteConfigurationService
import com.fenbevex.newsapps.utils.configuration.remote.RemoteConfigurationManager
import com.fenbevex.newsapps.utils.deeplink.NewsDeepLinker

import dagger.Module
import dagger.Provides

import java.io.File

import javax.inject.Singleton

/**
 * Name of the file under the app's internal files directory that is handed to the remote
 * configuration manager.
 */
private const val REMOTE_CONFIGURATION_FILENAME = "remote-configuration.json"

@Module
class ApplicationModule(
    private val newsApplication: NewsApplication,
    private val configuration3: NewsConfiguration
) {

    /**
     * shared preferences
     *
     * @param context application context
     * @return shared preference instance
     */
    @Singleton
    @Provides
    fun providesSharedPreferences(context: Context): SharedPreferences {
        return PreferenceManager.getDefaultSharedPreferences(context)
    }

    @Singleton
    @Provides
    fun providesConfiguration3() = configuration3

    /**
     * Unscoped, so each request reads the section again from configuration3, which is fixed at
     * construction and so gives the same value.
     */
    @Provides
    fun provideUrls3(): Urls = configuration3.urls

    @Provides
    fun providesOutbrain(): Outbrain = configuration3.outbrain

    @Provides
    fun providesPush(): Push = configuration3.push

    @Provides
    fun providesUserhub(): Userhub = configuration3.userhub

    @Singleton
    @Provides
    fun provideContext(): Context = newsApplication

    @Singleton
    @Provides
    fun provideLocationManager(): LocationManager =
        newsApplication.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    @Singleton
    @Provides
    fun provideGeocoder(): Geocoder = Geocoder(newsApplication)

    @Singleton
    @Provides
    fun providesRemoteConfigurationManager3(
        context: Context,
        service: RemoteConfigurationService,
        configuration: NewsConfiguration
    ): RemoteConfigurationManager {
        // The call_letters string resource is compared to devn ignoring case and overrides the
        // configured call letters; for example a resource value of DEVN yields devn, while any
        // other value keeps stationDetails.callLetters.
        val configurationCallLetters = configuration.stationDetails.callLetters.let { callLetters ->
            if (context.getString(R.string.call_letters).equals("devn", true)) {
                "devn"
            } else {
                callLetters
            }
        }
        // The File object is only a path here; this method neither creates nor reads the file.
        return File(context.filesDir, REMOTE_CONFIGURATION_FILENAME).let { file ->
            RemoteConfigurationManager(
                context, configurationCallLetters,
                configuration, file, service
            )
        }
    }

    @Singleton
    @Provides
    fun providesNewsDeepLinker(deepLinkKeyRepository: StoreKeyRepository<FeedStoreKey>) = NewsDeepLinker(deepLinkKeyRepository)

}
