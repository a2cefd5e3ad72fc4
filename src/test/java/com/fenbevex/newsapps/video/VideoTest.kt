/*
 * Robolectric tests of video playback: the Watch tab's player with pre-roll ads and autoplay,
 * continuous playback through a feed and again after the in-memory feed is gone, an ad tag whose
 * response holds no ad, watch-time analytics, the shelf fallback, ad tag URLs and the Intents that
 * start continuous playback. Helpers find the VideoPlaybackFragment by searching fragment
 * managers, read its declared fields through reflection, and treat Google Analytics tracker hits
 * as the record of ad and watch events. Tests wait with AppHost.settleUntil, except the watch-time
 * helper, which sleeps because the tracker counts wall-clock time.
 */
package com.fenbevex.newsapps.video

import android.content.pm.ActivityInfo
import androidx.fragment.app.FragmentManager
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import com.fenbevex.newsapps.AppHost
import com.fenbevex.newsapps.AppRunner
import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.activity.newstabs.NewsTabsActivity
import com.fenbevex.newsapps.activity.video.ContinuousVideoPlaybackActivity
import com.fenbevex.newsapps.dagger.DiComponentProvider
import com.fenbevex.newsapps.fragment.video.VideoPlaybackFragment
import com.fenbevex.newsapps.model.analytics.AnalyticsBase
import com.fenbevex.newsapps.model.analytics.WatchTimeAnalytics
import com.fenbevex.newsapps.model.analytics.manager.Analytics
import com.fenbevex.newsapps.viewmodel.video.WatchViewModel
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.gms.analytics.GoogleAnalytics
import com.fenbevex.newsapps.model.configuration.v3.AdConfigProvider
import com.fenbevex.newsapps.model.news.NewsFeed
import com.fenbevex.newsapps.model.news.NewsItem
import com.fenbevex.newsapps.model.news.VideoShelf
import com.fenbevex.newsapps.model.news.VideoShelves
import com.fenbevex.newsapps.repository.videoshelves.VideoShelvesRepository
import com.fenbevex.newsapps.utils.configuration.NewsAppConfiguration
import com.fenbevex.newsapps.utils.video.AdTagUrlFactory
import com.google.gson.Gson
import io.reactivex.Single
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith

/** Watch tab, continuous playback, pre-roll ads and watch time. */
@RunWith(AppRunner::class)
class VideoTest {

    private val app get() = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Before
    fun returningUser() {
        AppHost.returningUser()
        // WatchTimeAnalytics injects once per process; each test here has a new application
        DiComponentProvider.get().inject(WatchTimeAnalytics as AnalyticsBase)
    }

    @After
    fun reset() = AppHost.reset()

    private fun autoplay(pref: String) =
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("watch_autoplay", pref).commit()

    /**
     * The player can be nested inside a tab fragment, so each fragment's child manager is searched
     * depth-first. Returns the first match, or null when there is none.
     */
    private fun player(fm: FragmentManager): VideoPlaybackFragment? = fm.fragments.firstNotNullOfOrNull {
        it as? VideoPlaybackFragment ?: player(it.childFragmentManager)
    }

    /**
     * Reads a declared field by name through reflection; a renamed field makes this throw
     * NoSuchFieldException.
     */
    private fun VideoPlaybackFragment.get(name: String): Any? =
        VideoPlaybackFragment::class.java.getDeclaredField(name).apply { isAccessible = true }.get(this)

    private fun VideoPlaybackFragment.content() = get("player") as ExoPlayer

    /**
     * Collects the action of every hit from every tracker and skips hits that have no action.
     */
    private fun actions() = GoogleAnalytics.getInstance(app).trackers.flatMap { it.hits }.mapNotNull { it["action"] }

    @Test
    fun watchTabPlaysPreRollThenShelfVideosInTurn() {
        autoplay("Always")
        val activity = AppHost.launch(NewsTabsActivity::class.java, AppHost.linkIntent("/media")).get()
        // Waits until the player fragment has set up its ads controller before the shelves and the
        // title are checked.
        AppHost.settleUntil { player(activity.supportFragmentManager)?.get("adsController") != null }
        for (shelf in listOf("Latest Videos", "News", "Weather", "Sports")) assertTrue(shelf, AppHost.shows(activity, shelf))
        val first = player(activity.supportFragmentManager)!!
        assertTrue(AppHost.shows(activity, first.newsItem.title))
        // the station's pre-roll comes first: content waits for the ad, then plays
        assertTrue(AppHost.settleUntil { Analytics.ACTION_VIDEO_AD_START in actions() })
        // The content player holds no media items while the ad is running.
        assertEquals(0, first.content().mediaItemCount)
        assertTrue(AppHost.settleUntil { Analytics.ACTION_VIDEO_AD_END in actions() })
        assertTrue(AppHost.settleUntil { first.content().isPlaying })
        // then the next video of the shelf plays (autoplay on), without an ad (cadence 4)
        assertTrue(AppHost.settleUntil { player(activity.supportFragmentManager).let { it != null && it !== first && it.content().isPlaying } })
        val second = player(activity.supportFragmentManager)!!
        // A null ads controller shows that no ad was set up for the second video.
        assertEquals(null, second.get("adsController"))
        assertTrue(AppHost.shows(activity, second.newsItem.title))
    }

    @Test
    fun continuousPlaybackPlaysFromTheItemToTheLastThenFinishes() {
        autoplay("Never")
        val tabs = AppHost.launch(NewsTabsActivity::class.java, AppHost.linkIntent("/media")).get()
        // Uses the tabs activity as the owner, so this is the same view model instance the Watch
        // tab filled.
        val watch = androidx.lifecycle.ViewModelProvider(tabs)[WatchViewModel::class.java]
        assertTrue(AppHost.settleUntil { watch.videos.value != null && player(tabs.supportFragmentManager) != null })
        val feeds = watch.videos.value!!
        val items = feeds.flatMap { it.newsItems }
        // the Watch tab's player waits for the play button when autoplay is off
        assertEquals(false, player(tabs.supportFragmentManager)!!.get("started"))
        // Starting at the second-to-last item leaves exactly one more video to play before the
        // end.
        tabs.openVideoItem(items[items.size - 2], feeds)
        val started = AppHost.nextStarted(tabs)!!
        assertEquals(ContinuousVideoPlaybackActivity::class.java.name, started.component!!.className)
        val activity = AppHost.launch(ContinuousVideoPlaybackActivity::class.java, started).get()
        // the first video plays the station's pre-roll, then its content
        assertTrue(AppHost.settleUntil { Analytics.ACTION_VIDEO_AD_END in actions() })
        assertTrue(AppHost.settleUntil { player(activity.supportFragmentManager)?.content()?.isPlaying == true })
        val video = player(activity.supportFragmentManager)!!
        assertEquals(items[items.size - 2].title, video.newsItem.title)
        assertEquals(video.newsItem.title, activity.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).title)
        // mute, pause and resume, fullscreen
        video.requireView().findViewById<android.view.View>(R.id.frame_mute).performClick()
        // Muting sets the ExoPlayer volume to 0.
        assertEquals(0f, video.content().volume)
        video.watchPause()
        assertFalse(video.content().playWhenReady)
        video.watchResume(true)
        assertTrue(video.content().playWhenReady)
        video.sendCommand("toggle_fullscreen")
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.requestedOrientation)
        // the last item plays next, muted like this one and without an ad (cadence), and the activity finishes after it
        assertTrue(AppHost.settleUntil { player(activity.supportFragmentManager)?.newsItem?.title == items.last().title })
        // The mute set on the first video carries over to the next one.
        assertTrue(player(activity.supportFragmentManager)!!.isMuted())
        assertEquals(null, player(activity.supportFragmentManager)!!.get("adsController"))
        assertTrue(AppHost.settleUntil { activity.isFinishing })
        // a new process holds no feed in memory: the launch Intent's copy plays from the same item
        ContinuousVideoPlaybackActivity.playVideosFromNewsFeedAtPosition(app, emptyList(), null)
        // Relaunching with the original Intent must still find the starting item from its extras
        // alone.
        val recreated = AppHost.launch(ContinuousVideoPlaybackActivity::class.java, started).get()
        assertTrue(AppHost.settleUntil { player(recreated.supportFragmentManager) != null })
        assertEquals(items[items.size - 2].title, player(recreated.supportFragmentManager)!!.newsItem.title)
    }

    @Test
    fun adTagWhoseVastHoldsNoAdPlaysTheContent() {
        autoplay("Always")
        // The ad config loads asynchronously; the tag can be edited only once it is there.
        assertTrue(AppHost.settleUntil { AdConfigProvider.isAdConfigLoaded })
        val video = AdConfigProvider.get().platform.androidAds.video
        val tag = video.onDemandUrl
        // Points the on-demand tag at an endpoint whose response has no ad. The config object is
        // shared, so the finally block restores the tag for later tests.
        video.onDemandUrl = tag.replace("/ads/vast?", "/ads/empty?")
        try {
            val activity = AppHost.launch(NewsTabsActivity::class.java, AppHost.linkIntent("/media")).get()
            assertTrue(AppHost.settleUntil { player(activity.supportFragmentManager)?.content()?.isPlaying == true })
            // The ads controller still exists even though no ad started: the empty response falls
            // through to the content.
            assertNotNull(player(activity.supportFragmentManager)!!.get("adsController"))
            assertFalse(Analytics.ACTION_VIDEO_AD_START in actions())
        } finally {
            video.onDemandUrl = tag
        }
    }

    /**
     * Reads only the first tracker and formats each hit as category/action.
     */
    private fun hits() = GoogleAnalytics.getInstance(app).trackers.first().hits.map { it["category"] + "/" + it["action"] }

    /** Watches [item] (of [duration] ms) for [millis] of real time: the tracker counts wall-clock time. */
    private fun watch(item: NewsItem, duration: Long, millis: Long): List<String> {
        // The count taken first lets the helper return only the hits logged during this watch.
        val before = hits().size
        WatchTimeAnalytics.videoNewsItem = item
        WatchTimeAnalytics.videoContentDuration = duration
        // The segment's time runs from this call to logWatchTime; the fragment passed is new and
        // never attached.
        WatchTimeAnalytics.logStartWatchSegment(VideoPlaybackFragment())
        Thread.sleep(millis)
        WatchTimeAnalytics.logWatchTime()
        return hits().drop(before)
    }

    @Test
    fun watchTimeBucketsAndTenSecondFloor() {
        val video = NewsItem(itemType = "video", title = "Clip")
        // 1 s of 2 s: the 50% bucket; under the 10 s floor no watch time is logged
        assertEquals(listOf("Videos/" + Analytics.ACTION_VIEWED_50), watch(video, 2_500, 1_100))
        // live videos get no bucket; a short watch is a live skip
        assertEquals(listOf("Live Stream Video/" + Analytics.ACTION_VIDEO_SKIP), watch(NewsItem(itemType = "live-video", title = "Live"), 0, 100))
        // 10 s of 100 s: the 10% bucket, then watch time and viewed
        assertEquals(listOf("Videos/" + Analytics.ACTION_VIEWED_10, "Videos/Watch Time", "Videos/" + Analytics.ACTION_VIEWED), watch(video, 100_000, 10_100))
    }

    @Test
    fun shelfFallbackAdTagsAndPlaybackExtras() {
        // shelves that fail to load leave one "Videos" shelf of the media feed
        val model = WatchViewModel()
        model.videoShelvesRepository = object : VideoShelvesRepository {
            override fun fetch() = Single.error<VideoShelves>(java.io.IOException("offline"))
            override fun get() = fetch()
            override fun clear() {}
        }
        model.getVideoShelves()
        // Comparing title and URL pairs checks both the fallback title and that the shelf uses the
        // model's media URL.
        assertEquals(listOf("Videos" to model.urls.media), model.shelves.value!!.shelves.map { it.title to it.url })
        // a station with one shelf is asked for its shelves once, then that shelf's videos load
        var asked = 0
        val one = WatchViewModel()
        one.videoShelvesRepository = object : VideoShelvesRepository {
            // asked is raised on every fetch, and get goes through fetch, so calls by either route
            // are counted.
            override fun fetch() = Single.just(VideoShelves().apply { shelves = listOf(VideoShelf().withTitle("Videos").withUrl(one.urls.media)) }).also { asked++ }
            override fun get() = fetch()
            override fun clear() {}
        }
        one.getVideoShelves()
        assertTrue(AppHost.settleUntil { !one.videos.value.isNullOrEmpty() })
        // One call in total: loading the shelf's videos does not fetch the shelves again.
        assertEquals(1, asked)

        // ad tags: the on-demand URL template, or the live parameters on the stream URL
        assertTrue(AppHost.settleUntil { AdConfigProvider.isAdConfigLoaded })
        val config = NewsAppConfiguration.configuration
        // Width and height become sz=320x180, and the padded category " Local  News " comes out
        // trimmed, lowercased and joined by a single hyphen as local-news.
        val vod = AdTagUrlFactory.getADTagForItem(NewsItem(itemType = "video"), 320, 180, "", " Local  News ", config)
        assertTrue(vod, vod.startsWith("https://station.example/ads/vast?iu=/1234567/katc/local-news&slug=katc-main-channel&dnt=false&ifa=&sz=320x180&lang="))
        // Every REPLACE_ placeholder in the template has been filled.
        assertFalse(vod, vod.contains("REPLACE_"))
        val live = NewsItem(itemType = "live-video", streamUrl = AppHost.STATION + "/media/live.m3u8")
        // For a live item the ad parameters are appended to the stream URL with an ads. prefix,
        // with ch-2 as the slug and the item type as the category.
        assertTrue(AdTagUrlFactory.getStreamWithAdsUrl(live, 320, 180, "ch-2", "", config)
            .startsWith(AppHost.STATION + "/media/live.m3u8?ads.slug=ch-2&ads.category=live-video&ads.dnt=false&ads.ifa=&ads.make="))

        // playback styles: a feed (kept in the activity), a source, or one item carried as JSON
        val item = NewsItem(itemType = "video", title = "Clip", m3u8Url = AppHost.STATION + "/media/clip.m3u8")
        val feed = ContinuousVideoPlaybackActivity.playVideosFromNewsFeedAtPosition(app, listOf(NewsFeed()), "u")
        // A feed launch carries only a feed_set flag, the starting URL and the style; the feed
        // itself is kept outside the Intent.
        assertEquals(listOf(true, "u", "continuous_playback"), listOf(feed.getBooleanExtra("feed_set", false), feed.getStringExtra("starting_url"), feed.getStringExtra("playback_style")))
        val source = ContinuousVideoPlaybackActivity.playVideosFromSourceAtPosition(app, "shelf_1", null)
        assertEquals(listOf("shelf_1", null, "continuous_playback"), listOf(source.getStringExtra("video_source"), source.getStringExtra("starting_url"), source.getStringExtra("playback_style")))
        // A single item travels as JSON in video_item, with its m3u8 URL as the starting URL and
        // single_item as both the source and the style.
        val single = ContinuousVideoPlaybackActivity.playVideoFromSourceAtPosition(app, item)
        assertEquals(listOf("single_item", item.m3u8Url, "single_item"), listOf(single.getStringExtra("video_source"), single.getStringExtra("starting_url"), single.getStringExtra("playback_style")))
        // Parsing the JSON back with Gson shows the item survives inside the Intent.
        assertEquals("Clip", Gson().fromJson(single.getStringExtra("video_item"), NewsItem::class.java).title)
    }
}
