/*
 * Declares the Dagger bindings that assemble the app's service layer, each built once per
 * component as a singleton and shared by every class that injects it. Most providers wrap an
 * injected Retrofit interface, the NewsConfiguration and repositories in a hand-written
 * implementation class. NewsFeedService and RemoteConfigurationService are instead generated by
 * Retrofit from their interfaces. Some values, such as the analytics IDs and the station call
 * letters, are read from the configuration once, when their service is built, and handed in as
 * plain strings.
 */
package com.fenbevex.newsapps.dagger

import android.content.Context
import android.content.SharedPreferences
import android.location.Geocoder
import android.location.LocationManager
import android.util.Log

import com.google.android.gms.analytics.GoogleAnalytics
import com.google.firebase.analytics.FirebaseAnalytics
import com.nytimes.android.external.store3.base.impl.Store
import com.fenbevex.newsapps.model.configuration.v3.NewsConfiguration
import com.fenbevex.newsapps.model.configuration.v3.Push
import com.fenbevex.newsapps.model.configuration.v3.Userhub
import com.fenbevex.newsapps.model.userhub.manager.IUserhubManager
import com.fenbevex.newsapps.model.userhub.v4.bookmarks.GetBookmarksResponse
import com.fenbevex.newsapps.repository.bookmarks.BookmarksRepository
import com.fenbevex.newsapps.repository.news.FeedStoreKey
import com.fenbevex.newsapps.repository.userhub.UserhubSessionRepository
import com.fenbevex.newsapps.repository.weather.LocationRepository
import com.fenbevex.newsapps.service.ads.AdIdService
import com.fenbevex.newsapps.service.ads.AdIdServiceImpl
import com.fenbevex.newsapps.service.analytics.AnalyticsService
import com.fenbevex.newsapps.service.analytics.NewsAnalyticsService
import com.fenbevex.newsapps.service.bookmarks.BookmarksRetrofitService
import com.fenbevex.newsapps.service.bookmarks.BookmarksService
import com.fenbevex.newsapps.service.bookmarks.BookmarksServiceImpl
import com.fenbevex.newsapps.service.bufferedsource.BufferedSourceRetrofitService
import com.fenbevex.newsapps.service.bufferedsource.BufferedSourceService
import com.fenbevex.newsapps.service.bufferedsource.BufferedSourceServiceImpl
import com.fenbevex.newsapps.service.closings.ClosingsRetrofitService
import com.fenbevex.newsapps.service.closings.ClosingsService
import com.fenbevex.newsapps.service.closings.ClosingsServiceImpl
import com.fenbevex.newsapps.service.configuration.AdConfigRetrofitService
import com.fenbevex.newsapps.service.configuration.AdConfigService
import com.fenbevex.newsapps.service.configuration.AdConfigServiceImpl
import com.fenbevex.newsapps.service.configuration.ConfigUpdateService
import com.fenbevex.newsapps.service.configuration.ConfigUpdateServiceImpl
import com.fenbevex.newsapps.service.configuration.RemoteConfigurationService
import com.fenbevex.newsapps.service.news.NewsFeedService
import com.fenbevex.newsapps.service.preferences.PreferenceService
import com.fenbevex.newsapps.service.preferences.PreferenceServiceImpl
import com.fenbevex.newsapps.service.push.PushRetrofitService
import com.fenbevex.newsapps.service.push.PushSegmentsService
import com.fenbevex.newsapps.service.push.PushSegmentsServiceImpl
import com.fenbevex.newsapps.service.search.SearchRetrofitService3
import com.fenbevex.newsapps.service.search.SearchService3
import com.fenbevex.newsapps.service.search.SearchService3Impl
import com.fenbevex.newsapps.service.userhub.UserhubRetrofitService
import com.fenbevex.newsapps.service.userhub.UserhubService
import com.fenbevex.newsapps.service.userhub.UserhubServiceImpl
import com.fenbevex.newsapps.service.weather.AddressUpdateService
import com.fenbevex.newsapps.service.weather.USAddressUpdateService
import com.fenbevex.newsapps.service.weather.WeatherAlertsRetrofitService
import com.fenbevex.newsapps.service.weather.WeatherAlertsService
import com.fenbevex.newsapps.service.weather.WeatherAlertsServiceImpl
import com.fenbevex.newsapps.service.whatsnew.WhatsNewRetrofitService
import com.fenbevex.newsapps.service.whatsnew.WhatsNewService
import com.fenbevex.newsapps.service.whatsnew.WhatsNewServiceImpl
import com.fenbevex.newsapps.utils.configuration.remote.RemoteConfigurationManager

import dagger.Module
import dagger.Provides

import java.util.Locale

import javax.inject.Singleton

import retrofit2.Retrofit

/**
 * Holds no fields; every object it returns comes from its parameters, which Dagger resolves from
 * other bindings before calling the provider.
 */
@Module
class ServiceModule {
    @Provides
    @Singleton
    fun providesUserhubService(
            retrofitService: UserhubRetrofitService,
            configuration: NewsConfiguration,
            userhub: Userhub
    ): UserhubService {
        // The Userhub settings arrive as their own binding next to the full configuration and are
        // not read out of the configuration here.
        return UserhubServiceImpl(retrofitService, configuration, userhub)
    }


    /**
     * Retrofit generates the implementation from the interface's annotations, so the base URL and
     * converters of the injected Retrofit instance apply to every call.
     */
    @Provides
    @Singleton
    fun providesNewsFeedService(
            retrofit: Retrofit
    ): NewsFeedService = retrofit.create(NewsFeedService::class.java)

    /**
     * Built the same way as the news feed service, from the same Retrofit instance.
     */
    @Provides
    @Singleton
    fun providesRemoteConfigService(
            retrofit: Retrofit
    ): RemoteConfigurationService = retrofit.create(RemoteConfigurationService::class.java)

    /**
     * Builds two Google Analytics trackers from one GoogleAnalytics instance, plus a Firebase
     * Analytics instance, and wraps them all in NewsAnalyticsService. For example, a rollupId of
     * "" becomes null and then the placeholder, while a non-empty rollupId is used as is. The
     * googleId is passed through without a check.
     */
    @Provides
    @Singleton
    fun providesAnalyticService(
            context: Context,
            configuration: NewsConfiguration,
            remoteConfigurationManager: RemoteConfigurationManager
    ): AnalyticsService {
        val googleId = configuration.adInfo.googleId
        // A missing rollup ID stays null and an empty ID is turned into null, so the placeholder
        // below is used instead.
        val rollupId = configuration.adInfo.rollupId?.takeIf { it.isNotEmpty() }
        // GoogleAnalytics.getInstance returns the process-wide instance, so both trackers share
        // its dispatch settings.
        val googleAnalytics = GoogleAnalytics.getInstance(context)
        val parentAnalyticsTracker = googleAnalytics.newTracker(googleId)
        val preferredRollupId = rollupId ?: "UA-00000000-0"
        val rollupAnalyticsTracker = googleAnalytics.newTracker(preferredRollupId)
        val firebaseTracker = FirebaseAnalytics.getInstance(context)
        // Both IDs are logged at info level so the values actually used can be seen in logcat.
        Log.i("Analytics Service", String.format("Google ID set to %s", googleId))
        Log.i("Analytics Service", String.format("Preferred rollup ID set to %s", preferredRollupId))
        // The raw IDs are passed alongside the trackers created from them.
        return NewsAnalyticsService(
                context,
                remoteConfigurationManager,
                googleId, preferredRollupId, parentAnalyticsTracker,
                rollupAnalyticsTracker,
                firebaseTracker
        )
    }


    /**
     * The provider array lists GPS before network, and USAddressUpdateService receives them in
     * that order.
     */
    @Provides
    @Singleton
    fun providesAddressUpdateService(
            context: Context,
            locationManager: LocationManager,
            geocoder: Geocoder,
            locationRepository: LocationRepository
    ): AddressUpdateService = USAddressUpdateService(
            context,
            locationManager,
            geocoder, arrayOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER), locationRepository
    )

    /**
     * Gets the bookmarks repository together with the remote configuration manager, so config
     * updates can reach bookmark state.
     */
    @Provides
    @Singleton
    fun providesConfigUpdateService(
            context: Context,
            remoteConfigurationManager3: RemoteConfigurationManager,
            bookmarksRepository: BookmarksRepository
    ): ConfigUpdateService = ConfigUpdateServiceImpl(
            context,
            remoteConfigurationManager3,
            bookmarksRepository
    )

    @Provides
    @Singleton
    fun providesClosingsService(
            retrofitService: ClosingsRetrofitService
    ): ClosingsService = ClosingsServiceImpl(retrofitService)

    /**
     * Only the call letters are taken from the configuration; they are passed unchanged, unlike
     * the lowercased copy given to the bookmarks service.
     */
    @Provides
    @Singleton
    fun providesPushSegmentsService(
            context: Context,
            retrofitService: PushRetrofitService,
            push: Push,
            configuration: NewsConfiguration
    ): PushSegmentsService = PushSegmentsServiceImpl(
            context, retrofitService, push, configuration.stationDetails.callLetters
    )

    /**
     * A thin wrapper over its Retrofit interface, built like the closings, search, weather alerts
     * and what's-new services.
     */
    @Provides @Singleton
    fun providesBufferedSourceService(
            retrofitService: BufferedSourceRetrofitService
    ): BufferedSourceService = BufferedSourceServiceImpl(retrofitService)

    @Provides
    @Singleton
    fun providesSearch3Service(
            retrofitService: SearchRetrofitService3
    ): SearchService3 = SearchService3Impl(retrofitService)

    @Provides
    @Singleton
    fun providesWeatherAlertsService(
            retrofitService: WeatherAlertsRetrofitService
    ): WeatherAlertsService = WeatherAlertsServiceImpl(retrofitService)

    @Provides
    @Singleton
    fun providesWhatsNewService(
            retrofitService: WhatsNewRetrofitService
    ): WhatsNewService = WhatsNewServiceImpl(retrofitService)

    /**
     * The store parameter is the bookmarks store built in StoreModule.providesBookmarksStore. The
     * configuration is passed whole and also as lowercased call letters. With Locale.ROOT, "WXYZ"
     * becomes "wxyz" whatever the device's language, so no language-specific casing rule (such as
     * Turkish dotted i) alters the result.
     */
    @Provides
    @Singleton
    fun providesBookmarksService(
            store: Store<GetBookmarksResponse, FeedStoreKey>,
            configuration: NewsConfiguration,
            retrofitService: BookmarksRetrofitService,
            userhubSessionRepository: UserhubSessionRepository,
            userhubManager: IUserhubManager
    ): BookmarksService = BookmarksServiceImpl(
            store,
            configuration,
            userhubSessionRepository,
            configuration.stationDetails.callLetters.toLowerCase(Locale.ROOT),
            retrofitService,
            userhubManager
    )

    /**
     * Takes the same unqualified SharedPreferences binding that SettingsModule uses for
     * TextSizeSettings.
     */
    @Provides
    @Singleton
    fun providesPreferenceService(
            sharedPreferences: SharedPreferences
    ): PreferenceService = PreferenceServiceImpl(sharedPreferences)

    /**
     * Ad configuration requests get the full configuration together with their own Retrofit
     * interface.
     */
    @Provides
    @Singleton
    fun providesAdConfigService(
            adConfigRetrofitService: AdConfigRetrofitService,
            configuration: NewsConfiguration
    ): AdConfigService {
        return AdConfigServiceImpl(adConfigRetrofitService, configuration)
    }

    /**
     * The parameter is named applicationContext but is the plain Context binding used by the other
     * providers here.
     */
    @Provides
    @Singleton
    fun providesAdIdService(
            applicationContext: Context
    ): AdIdService {
        return AdIdServiceImpl(applicationContext)
    }

}
