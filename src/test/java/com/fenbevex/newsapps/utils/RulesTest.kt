/*
 * Unit checks of app helpers under plain Robolectric with a bare Application, so the app's own
 * startup does not run. They cover ad tag and stream URL building from loaded ad config, relative
 * time text, weather icons chosen from image URLs, typed preference writes, and a feed store that
 * fetches, parses and caches to disk. Rx Singles that deliver on the main thread are driven by
 * await.
 */
package com.fenbevex.newsapps.utils

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.model.ads.AdIdInfo
import com.fenbevex.newsapps.model.configuration.v3.AdConfig
import com.fenbevex.newsapps.model.configuration.v3.AdConfigProvider
import com.fenbevex.newsapps.model.configuration.v3.NewsConfiguration
import com.fenbevex.newsapps.model.news.NewsItem
import com.fenbevex.newsapps.service.preferences.PreferenceServiceImpl
import com.fenbevex.newsapps.utils.article.UpdateDateUtils
import com.fenbevex.newsapps.utils.video.AdTagUrlFactory
import com.fenbevex.newsapps.utils.weather.WeatherIcons
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import com.fenbevex.newsapps.dagger.NetworkModule
import com.fenbevex.newsapps.dagger.RetrofitServiceModule
import com.fenbevex.newsapps.model.news.v3.NewsFeed3
import com.fenbevex.newsapps.repository.news.FeedStoreKey
import com.fenbevex.newsapps.repository.store.StoreMapper
import standin.StandInServer
import java.io.File
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import io.reactivex.Single

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RulesTest {

    /** Runs the Single (io work, main-thread delivery) to its value. */
    private fun <T : Any> Single<T>.await(): T {
        // Subscribes, then alternates running pending main-looper tasks with 5 ms sleeps so
        // io-thread work can post back. It loops with no time limit until a value or an error
        // arrives.
        val observer = test()
        while (observer.valueCount() == 0 && observer.errorCount() == 0) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(5)
        }
        return observer.values().first()
    }

    /**
     * When the given slug is blank, the ad slug is built from these call letters, lower-cased, as
     * the vod case below shows.
     */
    private val katc = NewsConfiguration().apply { stationDetails.callLetters = "KATC" }

    @Test
    fun adTagUrls() {
        // Both the ad template and the ad id must be loaded before isAdConfigLoaded is true.
        AdConfigProvider.load(AdConfig().apply {
            platform.androidAds.video.onDemandUrl = "https://ads.example/tag?s=REPLACE_SLUG&c=REPLACE_CATEGORY&dnt=REPLACE_DNT&ifa=REPLACE_IFA&sz=REPLACE_WIDTHxREPLACE_HEIGHT&os=REPLACE_OS"
            platform.androidAds.video.liveParams = "s=REPLACE_SLUG&c=REPLACE_CATEGORY"
        })
        AdConfigProvider.load(AdIdInfo("ad-id", true))
        assertTrue(AdConfigProvider.isAdConfigLoaded)

        val vod = NewsItem(title = "Clip")
        // A blank slug falls back to the call-letter slug. The category "  Local  News " is
        // trimmed and lower-cased, and its run of spaces becomes one hyphen. The ad id,
        // do-not-track flag and the 640 by 360 size fill the remaining placeholders.
        assertEquals(
            "https://ads.example/tag?s=katc-main-channel&c=local-news&dnt=true&ifa=ad-id&sz=640x360&os=Android",
            AdTagUrlFactory.getADTagForItem(vod, 640, 360, " ", "  Local  News ", katc)
        )

        val live = NewsItem(title = "Live", itemType = "live-video", streamUrl = "https://v.example/live.m3u8")
        // liveParams are appended to the stream URL after "?" with the given slug. The empty
        // category falls back to the item type, live-video.
        assertEquals("https://v.example/live.m3u8?s=news3&c=live-video",
            AdTagUrlFactory.getStreamWithAdsUrl(live, 1, 1, "news3", "", katc))
        // a stream URL that already has a query gets "&"; streamUrl wins over m3u8Url
        assertEquals("https://v.example/live?x=1&s=news3&c=live-video",
            AdTagUrlFactory.getStreamWithAdsUrl(
                NewsItem(type = "live_video", streamUrl = "https://v.example/live?x=1", m3u8Url = "https://v.example/o.m3u8"),
                1, 1, "news3", "", katc))
        // An item with no stream URL yields an empty string.
        assertEquals("", AdTagUrlFactory.getStreamWithAdsUrl(NewsItem(), 1, 1, "news3", "", katc))
    }

    @Test
    fun timeAgoBuckets() {
        // The extra second puts each time just past the whole number of minutes.
        fun ago(minutes: Long, cutoff: Boolean = false) =
            UpdateDateUtils.getMinutesAgoWithText(System.currentTimeMillis() - minutes * 60_000 - 1_000, cutoff).second
        assertEquals("5 min ago", ago(5))
        assertEquals("1 hr ago", ago(90))
        assertEquals("3 hr ago", ago(150))
        // A time one minute in the future gives empty text.
        assertEquals("", UpdateDateUtils.getMinutesAgoWithText(System.currentTimeMillis() + 60_000, false).second)
        // With cutoff set, a time one day old gives null; without cutoff it still has text.
        assertNull(ago(24 * 60, cutoff = true))
        assertTrue(ago(24 * 60)!!.isNotEmpty())
    }

    @Test
    fun weatherIconsByUrl() {
        // The icon depends on the daytime or nighttime path segment and the file name, and the
        // true flag picks the _alt set. An empty URL or another segment such as evening falls back
        // to clear_day, and an unknown name falls back to clear_day_alt.
        assertEquals(R.drawable.rain_day, WeatherIcons.iconResIdFromUrl("https://h/daytime/rain.png"))
        assertEquals(R.drawable.rain_night_alt, WeatherIcons.iconResIdFromUrl("https://h/nighttime/rain.png", true))
        assertEquals(R.drawable.snow_day_alt, WeatherIcons.iconResIdFromUrl("https://h/daytime/snow.png", true))
        assertEquals(R.drawable.clear_day, WeatherIcons.iconResIdFromUrl(""))
        assertEquals(R.drawable.clear_day, WeatherIcons.iconResIdFromUrl("https://h/evening/rain.png"))
        assertEquals(R.drawable.clear_day_alt, WeatherIcons.iconResIdFromUrl("https://h/daytime/unknown.png", true))
        // iconTypeFromUrl returns the file name without its extension.
        assertEquals("sleet", WeatherIcons.iconTypeFromUrl("https://h/nighttime/sleet.png"))
    }

    @Test
    fun preferenceWritesByType() {
        val prefs = ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("test", Context.MODE_PRIVATE)
        val service = PreferenceServiceImpl(prefs)
        assertTrue(service.setPreference("text", "a").await())
        assertTrue(service.setPreference("count", 3).await())
        assertTrue(service.setPreference("flag", true).await())
        // an unsupported type is reported as written but is not stored
        assertTrue(service.setPreference("list", listOf(1)).await())
        assertEquals("a", prefs.getString("text", null))
        assertEquals(3, prefs.getInt("count", 0))
        assertTrue(prefs.getBoolean("flag", false))
        assertFalse(prefs.contains("list"))
        // A missing key returns the given default.
        assertEquals("fallback", service.getStringPreference("missing", "fallback").await())
    }

    @Test
    fun storeFetchesParsesAndPersistsFeeds() {
        // Started before the network module is built, so requests to the station host are
        // answered.
        StandInServer.ensureStarted()
        val context = ApplicationProvider.getApplicationContext<Context>()
        val network = NetworkModule("https://station.example/")
        val service = RetrofitServiceModule().providesBufferedSourceService(network.provideNewsFeedRetrofit(network.provideGson()))
        // Combines the Retrofit service, the NewsFeed3 type and the folder name news_feed_3 into
        // one store keyed by FeedStoreKey.
        val store = StoreMapper<FeedStoreKey, NewsFeed3>(context, service, NewsFeed3::class.java, "news_feed_3").map()
        val key = FeedStoreKey("news", "https://station.example/feeds/top-news", 1)
        // fetch goes to the network and blocks until the feed is parsed.
        val feed = store.fetch(key).blockingGet()
        assertTrue(feed.newsItems.isNotEmpty())
        assertTrue(feed.breakingItems.any { it.title == "Water main break closes part of Oak Road" })
        // the raw answer is kept on disk under the store's folder and the URL, and read back from there
        assertTrue(context.filesDir.walk().any { it.isFile && it.path.contains("news_feed_3_https:") })
        assertEquals(feed.newsItems.size, store.get(key).blockingGet().newsItems.size)
    }
}
