/*
 * Binds each repository interface to its implementation, wiring in services, stores, the
 * configuration and its Urls. Providers marked @Singleton yield one object per component; the four
 * without it build a new object per injection, though the simple feed ones wrap singleton store
 * repositories. Feeds are told apart by @Named keys from NewsFeedRepositories: bookmarks, deep
 * link, feed, news, search, sections and video each get their own StoreNewsFeedRepository. The
 * simple feed repositories look theirs up by the same name, and the two search aliases hand back
 * the search instance itself.
 */
package com.fenbevex.newsapps.dagger

import android.content.Context
import android.content.SharedPreferences
import android.location.Geocoder
import androidx.preference.PreferenceManager
import com.fenbevex.newsapps.model.configuration.v3.NewsConfiguration
import com.fenbevex.newsapps.model.configuration.v3.Urls
import com.fenbevex.newsapps.model.configuration.v3.Userhub
import com.fenbevex.newsapps.model.news.NewsFeed
import com.fenbevex.newsapps.model.news.VideoShelves
import com.fenbevex.newsapps.model.news.v3.NewsFeed3
import com.fenbevex.newsapps.model.sections.v3.Sections
import com.fenbevex.newsapps.model.weather.WeatherFeed
import com.fenbevex.newsapps.repository.analytics.AnalyticsRepository
import com.fenbevex.newsapps.repository.analytics.NewsAnalyticsRepository
import com.fenbevex.newsapps.repository.bookmarks.BookmarksRepository
import com.fenbevex.newsapps.repository.bookmarks.BookmarksRepositoryImpl
import com.fenbevex.newsapps.repository.closings.ClosingsRepository
import com.fenbevex.newsapps.repository.closings.ClosingsRepositoryImpl
import com.fenbevex.newsapps.repository.news.DefaultNewsFeedRepository
import com.fenbevex.newsapps.repository.news.DefaultNewsFeedRepository3
import com.fenbevex.newsapps.repository.news.FeedStoreKey
import com.fenbevex.newsapps.repository.news.NewsFeedRepositories
import com.fenbevex.newsapps.repository.news.NewsFeedRepository
import com.fenbevex.newsapps.repository.news.NewsFeedRepository3
import com.fenbevex.newsapps.repository.news.NewsFeedRepository3Impl
import com.fenbevex.newsapps.repository.news.SimpleNewsFeedRepository
import com.fenbevex.newsapps.repository.news.SimpleNewsFeedRepository3
import com.fenbevex.newsapps.repository.news.StoreNewsFeedRepository
import com.fenbevex.newsapps.repository.outbrain.OutbrainRepository
import com.fenbevex.newsapps.repository.outbrain.OutbrainRepositoryImpl
import com.fenbevex.newsapps.repository.preferences.PreferenceRepository
import com.fenbevex.newsapps.repository.preferences.PreferenceRepositoryImpl
import com.fenbevex.newsapps.repository.preferences.theme.ThemePreferenceRepository
import com.fenbevex.newsapps.repository.push.PushSettingsRepository
import com.fenbevex.newsapps.repository.push.PushSettingsRepositoryImpl
import com.fenbevex.newsapps.repository.search.SearchRepository3
import com.fenbevex.newsapps.repository.search.SearchRepository3Impl
import com.fenbevex.newsapps.repository.sections.v3.SectionsRepository3
import com.fenbevex.newsapps.repository.sections.v3.SectionsRepository3Impl
import com.fenbevex.newsapps.repository.store.StoreKeyRepository
import com.fenbevex.newsapps.repository.videoshelves.VideoShelvesRepository
import com.fenbevex.newsapps.repository.videoshelves.VideoShelvesStoreRepository
import com.fenbevex.newsapps.repository.weather.LocationRepository
import com.fenbevex.newsapps.repository.weather.LocationRepositoryImpl
import com.fenbevex.newsapps.repository.weather.SimpleWeatherRepository
import com.fenbevex.newsapps.repository.weather.SimpleWeatherRepositoryImpl
import com.fenbevex.newsapps.repository.weather.WeatherAlertsRepository
import com.fenbevex.newsapps.repository.weather.WeatherAlertsRepositoryImpl
import com.fenbevex.newsapps.repository.weather.WeatherFeedRepository
import com.fenbevex.newsapps.repository.weather.WeatherFeedStoreRepository
import com.fenbevex.newsapps.repository.whatsnew.WhatsNewRepository
import com.fenbevex.newsapps.repository.whatsnew.WhatsNewRepositoryImpl
import com.fenbevex.newsapps.service.analytics.AnalyticsService
import com.fenbevex.newsapps.service.bookmarks.BookmarksService
import com.fenbevex.newsapps.service.closings.ClosingsService
import com.fenbevex.newsapps.service.preferences.PreferenceService
import com.fenbevex.newsapps.service.push.PushSegmentsService
import com.fenbevex.newsapps.service.search.SearchService3
import com.fenbevex.newsapps.service.weather.WeatherAlertsService
import com.fenbevex.newsapps.service.whatsnew.WhatsNewService
import com.google.gson.Gson
import com.nytimes.android.external.store3.base.impl.Store
import dagger.Module
import dagger.Provides
import javax.inject.Named
import javax.inject.Singleton

/**
 * Closings and weather alerts come from the station's alerts service, the host of push.endpoint,
 * which the push segments also come from; the alerts service takes the same token.
 */
private const val CLOSINGS_URL_FORMAT = "%s/v1/%s/closings"
/**
 * Formatted with push.endpoint alone, without the call letters.
 */
private const val WEATHER_ALERTS_URL_FORMAT = "%s/v1/weather-alerts"
/**
 * Auth header value, built from push.token.
 */
private const val AUTH_TOKEN_FORMAT = "Token %s"

/**
 * Builds the repositories over the stores and services. Providers are internal (their Java
 * factories call them as name$app_katcRelease), except providesSimpleWeatherRepository.
 */
@Module
class RepositoryModule {

    /**
     * One analytics repository per component, over the analytics service.
     */
    @Provides
    @Singleton
    internal fun providesAnalyticsRepository(service: AnalyticsService): AnalyticsRepository =
        NewsAnalyticsRepository(service)

    /**
     * Besides the service, bookmarks need the account config (Userhub, Urls), Gson and
     * SharedPreferences; all are passed straight through.
     */
    @Provides
    @Singleton
    internal fun providesBookmarkRepository(
        context: Context,
        service: BookmarksService,
        userhub: Userhub,
        configuration: NewsConfiguration,
        urls: Urls,
        gson: Gson,
        sharedPreferences: SharedPreferences
    ): BookmarksRepository =
        BookmarksRepositoryImpl(context, service, userhub, configuration, urls, gson, sharedPreferences)

    /**
     * Bookmarks feeds get their own StoreNewsFeedRepository over the NewsFeed store, separate from
     * the other named ones.
     */
    @Provides
    @Singleton
    @Named(NewsFeedRepositories.BOOKMARKS)
    internal fun providesBookmarksFeedRepository(store: Store<NewsFeed, FeedStoreKey>): NewsFeedRepository =
        StoreNewsFeedRepository(store)

    /**
     * The URL is built once, at first injection. Endpoint E and call letters WXYZ give
     * E/v1/wxyz/closings, with lowercase() using the root locale.
     */
    @Provides
    @Singleton
    internal fun providesClosingsRepository(configuration: NewsConfiguration, service: ClosingsService): ClosingsRepository =
        ClosingsRepositoryImpl(
            service,
            configuration,
            String.format(CLOSINGS_URL_FORMAT, configuration.push.endpoint, configuration.stationDetails.callLetters.lowercase())
        )

    /**
     * Deep-linked feeds keep a repository object of their own over the NewsFeed store.
     */
    @Provides
    @Singleton
    @Named(NewsFeedRepositories.DEEP_LINK)
    internal fun providesDeepLinkRepository(feedStore: Store<NewsFeed, FeedStoreKey>): NewsFeedRepository =
        StoreNewsFeedRepository(feedStore)

    /**
     * Store repository under the FEED name; providesSimpleFeedRepository wraps this one.
     */
    @Provides
    @Singleton
    @Named(NewsFeedRepositories.FEED)
    internal fun providesFeedRepository(feedStore: Store<NewsFeed, FeedStoreKey>): NewsFeedRepository =
        StoreNewsFeedRepository(feedStore)

    /**
     * Reads the default shared preferences of context through PreferenceManager, not the injected
     * SharedPreferences, together with the configured location.
     */
    @Provides
    @Singleton
    internal fun providesLocationRepository(context: Context, configuration: NewsConfiguration): LocationRepository =
        LocationRepositoryImpl(PreferenceManager.getDefaultSharedPreferences(context), configuration.location)

    /**
     * NEWS store repository; the simple NEWS repository below wraps it.
     */
    @Provides
    @Singleton
    @Named(NewsFeedRepositories.NEWS)
    internal fun providesNewsFeedRepository(feedStore: Store<NewsFeed, FeedStoreKey>): NewsFeedRepository =
        StoreNewsFeedRepository(feedStore)

    /**
     * v3 feeds use their own Store of NewsFeed3, keyed by FeedStoreKey like the others.
     */
    @Provides
    @Singleton
    internal fun providesNewsFeedRepository3(feedStore: Store<NewsFeed3, FeedStoreKey>): NewsFeedRepository3 =
        NewsFeedRepository3Impl(feedStore)

    /**
     * Built from the configuration alone.
     */
    @Provides
    @Singleton
    internal fun providesOutbrainRepository(configuration: NewsConfiguration): OutbrainRepository =
        OutbrainRepositoryImpl(configuration)

    /**
     * Wraps the preference service; one instance is shared by every injector, BaseActivity
     * included.
     */
    @Provides
    @Singleton
    internal fun providesPreferenceRepository(service: PreferenceService): PreferenceRepository =
        PreferenceRepositoryImpl(service)

    /**
     * Wraps the push segments service.
     */
    @Provides
    @Singleton
    internal fun providesPushSettingsRepository(service: PushSegmentsService): PushSettingsRepository =
        PushSettingsRepositoryImpl(service)

    /**
     * SEARCH repository; STORIES_SEARCH and VIDEO_SEARCH resolve to this same object.
     */
    @Provides
    @Singleton
    @Named(NewsFeedRepositories.SEARCH)
    internal fun providesSearchRepository(feedStore: Store<NewsFeed, FeedStoreKey>): NewsFeedRepository =
        StoreNewsFeedRepository(feedStore)

    /**
     * Sections take the whole Urls object, not one URL, beside their Store of Sections.
     */
    @Provides
    @Singleton
    internal fun providesSections3Repository(urls: Urls, store: Store<Sections, FeedStoreKey>): SectionsRepository3 =
        SectionsRepository3Impl(urls, store)

    /**
     * SECTIONS name, over the NewsFeed store.
     */
    @Provides
    @Singleton
    @Named(NewsFeedRepositories.SECTIONS)
    internal fun providesSectionsFeedRepository(feedStore: Store<NewsFeed, FeedStoreKey>): NewsFeedRepository =
        StoreNewsFeedRepository(feedStore)

    /**
     * Unscoped: each injection gets a new DefaultNewsFeedRepository, yet all of them wrap the
     * singleton FEED repository. Unlike NEWS and VIDEO, no URL is preset with withUrl.
     */
    @Provides
    @Named(NewsFeedRepositories.FEED)
    internal fun providesSimpleFeedRepository(
        @Named(NewsFeedRepositories.FEED) repository: NewsFeedRepository,
        keyRepository: StoreKeyRepository<FeedStoreKey>
    ): SimpleNewsFeedRepository = DefaultNewsFeedRepository(NewsFeedRepositories.FEED, keyRepository, repository)

    /**
     * Unscoped like FEED, but preset to urls.news through withUrl.
     */
    @Provides
    @Named(NewsFeedRepositories.NEWS)
    internal fun providesSimpleNewsFeedRepository(
        urls: Urls,
        @Named(NewsFeedRepositories.NEWS) repository: NewsFeedRepository,
        keyRepository: StoreKeyRepository<FeedStoreKey>
    ): SimpleNewsFeedRepository =
        DefaultNewsFeedRepository(NewsFeedRepositories.NEWS, keyRepository, repository).withUrl(urls.news)

    /**
     * v3 counterpart of the NEWS repository: it uses the same NEWS name for the key repository and
     * the same urls.news, but is a singleton over NewsFeedRepository3.
     */
    @Provides
    @Singleton
    internal fun providesSimpleNewsFeedRepository3(
        urls: Urls,
        repository: NewsFeedRepository3,
        keyRepository: StoreKeyRepository<FeedStoreKey>
    ): SimpleNewsFeedRepository3 =
        DefaultNewsFeedRepository3(NewsFeedRepositories.NEWS, keyRepository, repository).withUrl(urls.news)

    /**
     * A singleton, unlike the FEED and NEWS simple repositories, and preset to urls.media.
     */
    @Provides
    @Singleton
    @Named(NewsFeedRepositories.VIDEO)
    internal fun providesSimpleVideoFeedRepository(
        urls: Urls,
        @Named(NewsFeedRepositories.VIDEO) repository: NewsFeedRepository,
        keyRepository: StoreKeyRepository<FeedStoreKey>
    ): SimpleNewsFeedRepository =
        DefaultNewsFeedRepository(NewsFeedRepositories.VIDEO, keyRepository, repository).withUrl(urls.media)

    /**
     * Joins the location repository with the weather feed repository.
     */
    @Provides
    @Singleton
    fun providesSimpleWeatherRepository(
        locationRepository: LocationRepository,
        weatherFeedRepository: WeatherFeedRepository
    ): SimpleWeatherRepository = SimpleWeatherRepositoryImpl(locationRepository, weatherFeedRepository)

    /**
     * Returns the SEARCH instance itself, so story searches share its object; although unscoped,
     * no new object is made.
     */
    @Provides
    @Named(NewsFeedRepositories.STORIES_SEARCH)
    internal fun providesStorySearchRepository(
        @Named(NewsFeedRepositories.SEARCH) searchRepository: NewsFeedRepository
    ): NewsFeedRepository = searchRepository

    /**
     * Reads the injected SharedPreferences, not the PreferenceManager default that the location
     * repository uses.
     */
    @Provides
    @Singleton
    internal fun providesThemePreferenceRepository(sharedPreferences: SharedPreferences): ThemePreferenceRepository =
        ThemePreferenceRepository(sharedPreferences)

    /**
     * VIDEO store repository, wrapped by the simple VIDEO repository above.
     */
    @Provides
    @Singleton
    @Named(NewsFeedRepositories.VIDEO)
    internal fun providesVideoFeedRepository(feedStore: Store<NewsFeed, FeedStoreKey>): NewsFeedRepository =
        StoreNewsFeedRepository(feedStore)

    /**
     * Same alias as STORIES_SEARCH: video searches get the SEARCH object too.
     */
    @Provides
    @Named(NewsFeedRepositories.VIDEO_SEARCH)
    internal fun providesVideoSearchRepository(
        @Named(NewsFeedRepositories.SEARCH) searchRepository: NewsFeedRepository
    ): NewsFeedRepository = searchRepository

    /**
     * Shelves come from urls.shelves, fixed when the singleton is first built.
     */
    @Provides
    @Singleton
    internal fun providesVideoShelvesRepository(
        urls: Urls,
        videoShelvesStore: Store<VideoShelves, FeedStoreKey>
    ): VideoShelvesRepository = VideoShelvesStoreRepository(urls.shelves, videoShelvesStore)

    /**
     * URL and auth header are formatted once, from push.endpoint and push.token. For example,
     * endpoint E and token T give E/v1/weather-alerts and "Token T".
     */
    @Provides
    @Singleton
    internal fun providesWeatherAlertsRepository(
        service: WeatherAlertsService,
        configuration: NewsConfiguration
    ): WeatherAlertsRepository = WeatherAlertsRepositoryImpl(
        String.format(WEATHER_ALERTS_URL_FORMAT, configuration.push.endpoint),
        String.format(AUTH_TOKEN_FORMAT, configuration.push.token),
        service,
        configuration
    )

    /**
     * Takes two URLs with the store and a Geocoder; the argument order matters, with
     * urls.weatherStory before urls.weather.
     */
    @Provides
    @Singleton
    internal fun providesWeatherRepository(
        urls: Urls,
        weatherStore: Store<WeatherFeed, FeedStoreKey>,
        geocoder: Geocoder
    ): WeatherFeedRepository = WeatherFeedStoreRepository(urls.weatherStory, urls.weather, weatherStore, geocoder)

    /**
     * Wraps the what's-new service.
     */
    @Provides
    @Singleton
    internal fun providesWhatsNewRepository(services: WhatsNewService): WhatsNewRepository =
        WhatsNewRepositoryImpl(services)

    @Provides
    @Singleton
    internal fun searchRepository3(retrofitService: SearchService3, configuration: NewsConfiguration): SearchRepository3 =
        SearchRepository3Impl(retrofitService, configuration)
}
