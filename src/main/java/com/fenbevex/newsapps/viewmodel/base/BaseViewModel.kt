/*
 * Gives every view model subclass shared services, repositories, configuration and preferences
 * through field injection instead of constructor parameters. The init block asks the dependency
 * component to fill every @Inject field. It runs in the base constructor, so the fields are set
 * before any subclass property initializer or init block runs. Subclasses then read these fields
 * directly.
 */
package com.fenbevex.newsapps.viewmodel.base

import android.content.Context
import android.content.SharedPreferences

import androidx.lifecycle.ViewModel

import com.fenbevex.newsapps.dagger.DiComponentProvider
import com.fenbevex.newsapps.model.analytics.manager.Analytics
import com.fenbevex.newsapps.model.configuration.v3.NewsConfiguration
import com.fenbevex.newsapps.model.configuration.v3.Urls
import com.fenbevex.newsapps.model.userhub.manager.IUserhubManager
import com.fenbevex.newsapps.repository.bookmarks.BookmarksRepository
import com.fenbevex.newsapps.repository.closings.ClosingsRepository
import com.fenbevex.newsapps.repository.news.FeedStoreKey
import com.fenbevex.newsapps.repository.news.NewsFeedRepository
import com.fenbevex.newsapps.repository.news.NewsFeedRepository3
import com.fenbevex.newsapps.repository.news.SimpleNewsFeedRepository
import com.fenbevex.newsapps.repository.news.SimpleNewsFeedRepository3
import com.fenbevex.newsapps.repository.outbrain.OutbrainRepository
import com.fenbevex.newsapps.repository.preferences.PreferenceRepository
import com.fenbevex.newsapps.repository.push.PushSettingsRepository
import com.fenbevex.newsapps.repository.search.SearchRepository3
import com.fenbevex.newsapps.repository.sections.v3.SectionsRepository3
import com.fenbevex.newsapps.repository.store.StoreKeyRepository
import com.fenbevex.newsapps.repository.userhub.UserhubSessionRepository
import com.fenbevex.newsapps.repository.videoshelves.VideoShelvesRepository
import com.fenbevex.newsapps.repository.weather.LocationRepository
import com.fenbevex.newsapps.repository.weather.SimpleWeatherRepository
import com.fenbevex.newsapps.repository.weather.WeatherAlertsRepository
import com.fenbevex.newsapps.repository.whatsnew.WhatsNewRepository
import com.fenbevex.newsapps.service.analytics.AnalyticsService
import com.fenbevex.newsapps.service.weather.AddressUpdateService
import com.fenbevex.newsapps.utils.configuration.remote.RemoteConfigurationManager

import javax.inject.Inject
import javax.inject.Named

/**
 * Takes no constructor parameters; every dependency arrives through the injected fields below.
 */
open class BaseViewModel : ViewModel() {

    /**
     * Every field below is lateinit and set by the init block; reading one before injection
     * finishes throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var addressUpdateService: AddressUpdateService
    @Inject
    lateinit var analytics: Analytics
    @Inject
    lateinit var analyticsService: AnalyticsService
    @Inject
    lateinit var bookmarksRepository: BookmarksRepository
    @Inject
    lateinit var closingsRepository: ClosingsRepository
    @Inject
    lateinit var configuration: NewsConfiguration
    @Inject
    lateinit var context: Context
    @Inject
    lateinit var keyRepository: StoreKeyRepository<FeedStoreKey>
    /**
     * Same type as configuration and no qualifier, so the component fills both from the one
     * NewsConfiguration binding.
     */
    @Inject
    lateinit var localConfiguration: NewsConfiguration
    @Inject
    lateinit var locationRepository: LocationRepository
    @Inject
    lateinit var newsRepository: SimpleNewsFeedRepository3
    @Inject
    lateinit var optionalSharedPrefs: SharedPreferences
    @Inject
    lateinit var outbrainRepository: OutbrainRepository
    @Inject
    lateinit var prefsRepository: PreferenceRepository
    @Inject
    lateinit var pushSettingsRepository: PushSettingsRepository
    @Inject
    lateinit var remoteConfigurationManager: RemoteConfigurationManager
    @Inject
    lateinit var searchRepository: SearchRepository3
    @Inject
    lateinit var sectionsRepository: SectionsRepository3
    /**
     * Same type as optionalSharedPrefs and no qualifier, so both receive what the single
     * SharedPreferences binding provides.
     */
    @Inject
    lateinit var sharedPrefs: SharedPreferences
    /**
     * The qualifier makes the component look up the SimpleNewsFeedRepository binding named video
     * rather than an unqualified one.
     */
    @Inject
    @Named("video")
    lateinit var simpleVideoFeedRepository: SimpleNewsFeedRepository
    @Inject
    lateinit var storyRepository: NewsFeedRepository3
    @Inject
    lateinit var urls: Urls
    @Inject
    lateinit var userHubSessionRepository: UserhubSessionRepository
    @Inject
    lateinit var userhubManager: IUserhubManager
    @Inject
    @Named("video")
    lateinit var videoFeedRepository: NewsFeedRepository
    @Inject
    lateinit var videoShelvesRepository: VideoShelvesRepository
    /**
     * Same type as keyRepository and no qualifier, so both are filled from the one
     * StoreKeyRepository<FeedStoreKey> binding.
     */
    @Inject
    lateinit var videoStoreKeyRepository: StoreKeyRepository<FeedStoreKey>
    @Inject
    lateinit var weatherAlertsRepository: WeatherAlertsRepository
    @Inject
    lateinit var weatherFeedRepository: SimpleWeatherRepository
    @Inject
    lateinit var whatsNewRepository: WhatsNewRepository

    init {
        DiComponentProvider.get().inject(this)
    }
}
