/*
 * Builds the Store3 caches that fetch, parse and keep feed data, each bound as a singleton for its
 * key type. Two NewsFeed stores are assembled by hand: a network fetcher, a Gson parser sharing
 * this module's one Gson instance, and a file-system persister under the app's files directory.
 * The closings store only fetches. The other stores are built by StoreMapper from the
 * buffered-source Retrofit service, a model class and a distinct name from the companion object.
 */
package com.fenbevex.newsapps.dagger

import android.content.Context

import com.google.gson.Gson
import com.nytimes.android.external.fs3.FileSystemPersister
import com.nytimes.android.external.fs3.PathResolver
import com.nytimes.android.external.fs3.filesystem.FileSystemFactory
import com.nytimes.android.external.store3.base.Fetcher
import com.nytimes.android.external.store3.base.Parser
import com.nytimes.android.external.store3.base.Persister
import com.nytimes.android.external.store3.base.impl.Store
import com.nytimes.android.external.store3.base.impl.StoreBuilder
import com.nytimes.android.external.store3.middleware.GsonParserFactory
import com.fenbevex.newsapps.model.closings.ClosingsResponse
import com.fenbevex.newsapps.model.news.NewsFeed
import com.fenbevex.newsapps.model.news.VideoShelf
import com.fenbevex.newsapps.model.news.VideoShelves
import com.fenbevex.newsapps.model.news.v3.NewsFeed3
import com.fenbevex.newsapps.model.sections.v3.Sections
import com.fenbevex.newsapps.model.store.URLKey
import com.fenbevex.newsapps.model.userhub.v4.bookmarks.GetBookmarksResponse
import com.fenbevex.newsapps.model.weather.WeatherFeed
import com.fenbevex.newsapps.repository.news.FeedStoreKey
import com.fenbevex.newsapps.repository.news.SinglePageStoreKey
import com.fenbevex.newsapps.repository.store.FeedStoreKeyRepository
import com.fenbevex.newsapps.repository.store.StoreKeyRepository
import com.fenbevex.newsapps.repository.store.StoreMapper
import com.fenbevex.newsapps.service.bufferedsource.BufferedSourceRetrofitService
import com.fenbevex.newsapps.service.closings.ClosingsService
import com.fenbevex.newsapps.service.news.NewsFeedService

import dagger.Module
import dagger.Provides

import java.io.IOException

import javax.inject.Named
import javax.inject.Singleton

import okio.BufferedSource

const val DEEP_LINK_STORE = "deep_link_7"

private const val STORE_KEYS_PREFERENCES_NAME = "store_keys_7"

private const val VIDEO_SHELVES_DIRECTORY = "video_shelves"

private const val SECTIONS_DIRECTORY = "sections_3"

private const val WEATHER_DIRECTORY = "weather_7"

private const val BOOKMARKS_DIRECTORY = "bookmarks_7"

private const val NEWS_FEED_DIRECTORY = "news_feed_3"

private const val VIDEO_SHELF_DIRECTORY = "video_shelf"

@Module
class StoreModule {
    /**
     * Assigned in init before any provider can run, and shared by both NewsFeed parsers.
     */
    private val gson: Gson

    @Provides
    @Singleton
    fun providesStoreKeyRepository(context: Context): StoreKeyRepository<FeedStoreKey> {
        // Store keys are kept in a private SharedPreferences file named by STORE_KEY_PREFS,
        // separate from the app's default preferences.
        return FeedStoreKeyRepository(context.getSharedPreferences(STORE_KEY_PREFS, Context.MODE_PRIVATE))
    }


    @Provides
    @Singleton
    fun providesWeatherFeedStore(
            context: Context,
            retrofit: BufferedSourceRetrofitService
    ): Store<WeatherFeed, FeedStoreKey> {
        // StoreMapper receives the context, the buffered-source service, the model class and this
        // store's name, and map() returns the finished Store.
        return StoreMapper<FeedStoreKey, WeatherFeed>(context, retrofit, WeatherFeed::class.java, WEATHER_FILE_NAME).map()
    }


    @Provides
    @Singleton
    fun providesNewsFeedStore(
            context: Context,
            newsFeedService: NewsFeedService
    ): Store<NewsFeed, FeedStoreKey> {
        // Cached files are stored as "<source>/<page>" under the app's files directory
        val pathResolver = PathResolver<FeedStoreKey> { key -> key.source + "/" + key.page }
        // FileSystemFactory.create declares IOException, so the persister is created inside try
        // and kept in a nullable var.
        var persister: Persister<BufferedSource, FeedStoreKey>? = null
        try {
            persister = FileSystemPersister.create(FileSystemFactory.create(context.filesDir), pathResolver)
        } catch (e: IOException) {
            e.printStackTrace()
        }
        // Turns the raw BufferedSource fetched or read from disk into a NewsFeed.
        val parser: Parser<BufferedSource, NewsFeed> = GsonParserFactory.createSourceParser(gson, NewsFeed::class.java)
        // The network request uses storeKey.url, while the disk path uses only source and page.
        // Two keys with equal source and page but different URLs therefore read and write the same
        // file. networkBeforeStale makes the store try the fetcher before serving a stale
        // persisted copy.
        return StoreBuilder.parsedWithKey<FeedStoreKey, BufferedSource, NewsFeed>()
                .fetcher(Fetcher { storeKey -> newsFeedService.bufferedFeedForUrl(storeKey.url) })
                .parser(parser)
                .persister(persister!!)
                .networkBeforeStale()
                .open()
    }

    @Provides
    @Named(DEEP_LINK_FILE_NAME)
    @Singleton
    fun providesDeepLinkStore(
            context: Context,
            newsFeedService: NewsFeedService
    ): Store<NewsFeed, FeedStoreKey> {
        val pathResolver = PathResolver<FeedStoreKey> { key -> key.source + "/" + key.page }
        var persister: Persister<BufferedSource, FeedStoreKey>? = null
        try {
            persister = FileSystemPersister.create(FileSystemFactory.create(context.filesDir), pathResolver)
        } catch (e: IOException) {
            e.printStackTrace()
        }
        val parser: Parser<BufferedSource, NewsFeed> = GsonParserFactory.createSourceParser(gson, NewsFeed::class.java)
        return StoreBuilder.parsedWithKey<FeedStoreKey, BufferedSource, NewsFeed>()
                .fetcher(Fetcher { storeKey -> newsFeedService.bufferedFeedForUrl(storeKey.url) })
                .parser(parser)
                .persister(persister!!)
                .open()
    }


    /**
     * Raw and parsed types are both ClosingsResponse, so no parser is needed. With no persister
     * set, this store writes nothing to the file system.
     */
    @Provides
    @Singleton
    fun providesClosingsStore(closingsService: ClosingsService): Store<ClosingsResponse, URLKey> {
        return StoreBuilder.parsedWithKey<URLKey, ClosingsResponse, ClosingsResponse>()
                .fetcher(Fetcher { storeKey -> closingsService.getClosings(storeKey.url) })
                .open()
    }

    @Provides
    @Singleton
    fun providesVideoShelvesStore(
            context: Context,
            retrofitService: BufferedSourceRetrofitService
    ): Store<VideoShelves, FeedStoreKey> {
        return StoreMapper<FeedStoreKey, VideoShelves>(
                context,
                retrofitService,
                VideoShelves::class.java,
                VIDEO_SHELVES_FILE_NAME
        ).map()
    }

    /**
     * The only store here keyed by SinglePageStoreKey instead of FeedStoreKey.
     */
    @Provides
    @Singleton
    fun providesVideoShelfStore(
            context: Context,
            retrofitService: BufferedSourceRetrofitService
    ): Store<VideoShelf, SinglePageStoreKey> {
        return StoreMapper<SinglePageStoreKey, VideoShelf>(context, retrofitService, VideoShelves::class.java, VIDEO_SHELF_FILE_NAME).map()
    }

    @Provides
    @Singleton
    fun providesNewsFeed3Store(
        context: Context,
        retrofitService: BufferedSourceRetrofitService
    ): Store<NewsFeed3, FeedStoreKey> {
        return StoreMapper<FeedStoreKey, NewsFeed3>(context, retrofitService, NewsFeed3::class.java, NEWS_FEED_3_FILE_NAME).map()
    }

    @Provides
    @Singleton
    fun providesSections3Store(
        context: Context,
        retrofitService: BufferedSourceRetrofitService
    ): Store<Sections, FeedStoreKey> {
        return StoreMapper<FeedStoreKey, Sections>(context, retrofitService, Sections::class.java, SECTIONS_3_FILE_NAME).map()
    }

    @Provides
    @Singleton
    fun providesBookmarksStore(
            context: Context,
            retrofitService: BufferedSourceRetrofitService
    ): Store<GetBookmarksResponse, FeedStoreKey> {
        return StoreMapper<FeedStoreKey, GetBookmarksResponse>(context, retrofitService, GetBookmarksResponse::class.java, BOOKMARKS_FILE_NAME).map()
    }

    /**
     * Each StoreMapper store gets a different name from this list. Changing a value points that
     * store at a new name.
     */
    companion object {
        private const val WEATHER_FILE_NAME = "weather_7"
        private const val NEWS_FEED_3_FILE_NAME = "news_feed_3"
        private const val BOOKMARKS_FILE_NAME = "bookmarks_7"
        private const val SECTIONS_3_FILE_NAME = "sections_3"
        private const val DEEP_LINK_FILE_NAME = "deep_link_7"
        private const val STORE_KEY_PREFS = "store_keys_7"
        private const val VIDEO_SHELVES_FILE_NAME = "video_shelves"
        private const val VIDEO_SHELF_FILE_NAME = "video_shelf"
    }

    init {
        gson = Gson()
    }
}
