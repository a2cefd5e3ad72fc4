package com.fenbevex.newsapps.video

import android.content.pm.ActivityInfo
import androidx.fragment.app.FragmentManager
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import com.fenbevex.newsapps.AppHost
import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.activity.newstabs.NewsTabsActivity
import com.fenbevex.newsapps.activity.video.ContinuousVideoPlaybackActivity
import com.fenbevex.newsapps.application.NewsApplication
import com.fenbevex.newsapps.dagger.DiComponentProvider
import com.fenbevex.newsapps.fragment.video.VideoPlaybackFragment
import com.fenbevex.newsapps.model.analytics.AnalyticsBase
import com.fenbevex.newsapps.model.analytics.WatchTimeAnalytics
import com.fenbevex.newsapps.model.analytics.manager.Analytics
import com.fenbevex.newsapps.model.video.ima.NewsAdsControllerImpl
import com.fenbevex.newsapps.viewmodel.video.WatchViewModel
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.ads.interactivemedia.v3.api.player.AdMediaInfo
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.gms.analytics.GoogleAnalytics
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Watch tab, continuous playback, pre-roll ads and watch time (issue 6). */
@RunWith(RobolectricTestRunner::class)
class VideoTest {

    private val app get() = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Before
    fun returningUser() {
        AppHost.returningUser()
        // WatchTimeAnalytics injects once per process; each test here has a new application
        DiComponentProvider.get().inject(WatchTimeAnalytics as AnalyticsBase)
        // the application asked for the ad config before the stand-in server was up: ask again, as
        // it does when the network comes back
        AppHost.startServer()
        (app as NewsApplication).loadAdConfig()
    }

    @After
    fun reset() = AppHost.reset()

    private fun autoplay(pref: String) =
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("watch_autoplay", pref).commit()

    private fun player(fm: FragmentManager): VideoPlaybackFragment? = fm.fragments.firstNotNullOfOrNull {
        it as? VideoPlaybackFragment ?: player(it.childFragmentManager)
    }

    private fun VideoPlaybackFragment.get(name: String): Any? =
        VideoPlaybackFragment::class.java.getDeclaredField(name).apply { isAccessible = true }.get(this)

    private fun VideoPlaybackFragment.content() = get("player") as ExoPlayer

    private fun actions() = GoogleAnalytics.getInstance(app).trackers.flatMap { it.hits }.mapNotNull { it["action"] }

    /** IMA's ads loader gets no answer here; the test plays its part with an ad from the station. */
    private fun imaEvent(controller: NewsAdsControllerImpl, type: AdEvent.AdEventType) = controller.onAdEvent(object : AdEvent {
        override fun getType() = type
        override fun getAd() = null
        override fun getAdData() = emptyMap<String, String>()
    })

    @Test
    fun watchTabPlaysPreRollThenShelfVideosInTurn() {
        autoplay("Always")
        val activity = AppHost.launch(NewsTabsActivity::class.java, AppHost.linkIntent("/media")).get()
        AppHost.settleUntil { player(activity.supportFragmentManager)?.get("adsController") != null }
        for (shelf in listOf("Latest Videos", "News", "Weather", "Sports")) assertTrue(shelf, AppHost.shows(activity, shelf))
        val first = player(activity.supportFragmentManager)!!
        assertTrue(AppHost.shows(activity, first.newsItem.title))
        // the pre-roll comes first: content waits for the ad
        val ads = first.get("adsController") as NewsAdsControllerImpl
        assertEquals(0, first.content().mediaItemCount)
        imaEvent(ads, AdEvent.AdEventType.CONTENT_PAUSE_REQUESTED)
        val ad = AdMediaInfo(AppHost.STATION + "/media/clip.mp4")
        ads.loadAd(ad, false)
        ads.playAd(ad)
        assertTrue(AppHost.settleUntil { Analytics.ACTION_VIDEO_AD_END in actions() })
        assertTrue(Analytics.ACTION_VIDEO_AD_START in actions())
        imaEvent(ads, AdEvent.AdEventType.CONTENT_RESUME_REQUESTED)
        imaEvent(ads, AdEvent.AdEventType.ALL_ADS_COMPLETED)
        AppHost.settle(1.0)
        assertTrue(first.content().isPlaying)
        // then the next video of the shelf plays (autoplay on), without an ad (cadence 4)
        assertTrue(AppHost.settleUntil { player(activity.supportFragmentManager).let { it != null && it !== first && it.content().isPlaying } })
        val second = player(activity.supportFragmentManager)!!
        assertEquals(null, second.get("adsController"))
        assertTrue(AppHost.shows(activity, second.newsItem.title))
    }

    @Test
    fun continuousPlaybackPlaysFromTheItemToTheLastThenFinishes() {
        autoplay("Never")
        val tabs = AppHost.launch(NewsTabsActivity::class.java, AppHost.linkIntent("/media")).get()
        val watch = androidx.lifecycle.ViewModelProvider(tabs)[WatchViewModel::class.java]
        assertTrue(AppHost.settleUntil { watch.videos.value != null && player(tabs.supportFragmentManager) != null })
        val feeds = watch.videos.value!!
        val items = feeds.flatMap { it.newsItems }
        // the Watch tab's player waits for the play button when autoplay is off
        assertEquals(false, player(tabs.supportFragmentManager)!!.get("started"))
        tabs.openVideoItem(items[items.size - 2], feeds)
        val started = AppHost.nextStarted(tabs)!!
        assertEquals(ContinuousVideoPlaybackActivity::class.java.name, started.component!!.className)
        val activity = AppHost.launch(ContinuousVideoPlaybackActivity::class.java, started).get()
        // the first video asks for a pre-roll; the station's VAST has no ad, so IMA answers with an error
        assertTrue(AppHost.settleUntil { player(activity.supportFragmentManager)?.get("adsController") != null })
        (player(activity.supportFragmentManager)!!.get("adsController") as NewsAdsControllerImpl).onAdError(null)
        assertTrue(AppHost.settleUntil { player(activity.supportFragmentManager)?.content()?.isPlaying == true })
        val video = player(activity.supportFragmentManager)!!
        assertEquals(items[items.size - 2].title, video.newsItem.title)
        assertEquals(video.newsItem.title, activity.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).title)
        // mute, pause and resume, fullscreen
        video.requireView().findViewById<android.view.View>(R.id.frame_mute).performClick()
        assertEquals(0f, video.content().volume)
        video.watchPause()
        assertFalse(video.content().playWhenReady)
        video.watchResume(true)
        assertTrue(video.content().playWhenReady)
        video.sendCommand("toggle_fullscreen")
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.requestedOrientation)
        // the last item plays next, muted like this one, and the activity finishes after it
        assertTrue(AppHost.settleUntil { player(activity.supportFragmentManager)?.newsItem?.title == items.last().title })
        assertTrue(player(activity.supportFragmentManager)!!.isMuted())
        assertTrue(AppHost.settleUntil { activity.isFinishing })
    }
}
