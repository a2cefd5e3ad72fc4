/*
 * Exercises the Tools tab and related features on a tall screen. The test class's screen settings
 * size the screen so that every row can be found by its label. open() starts the tabs activity
 * from a settings link and waits for the tool list. Tests then tap rows and check saved
 * preferences, started intents, the selected bottom tab, or hits recorded on both analytics
 * trackers. Later tests call the analytics, theme and preference classes directly instead of going
 * through the UI.
 */
package com.fenbevex.newsapps.tools

import android.content.Intent
import androidx.appcompat.app.AppCompatDelegate
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import com.fenbevex.newsapps.AppHost
import com.fenbevex.newsapps.AppRunner
import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.activity.newstabs.NewsTabsActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.webkit.WebView
import androidx.lifecycle.ViewModelProvider
import com.fenbevex.newsapps.viewmodel.video.WatchViewModel
import com.fenbevex.newsapps.repository.preferences.theme.ThemePreferenceRepository
import com.fenbevex.newsapps.service.preferences.PreferenceServiceImpl
import com.fenbevex.newsapps.dagger.DiComponentProvider
import com.fenbevex.newsapps.fragment.scoreboard.ScoreboardFragment2
import com.fenbevex.newsapps.model.analytics.Analytic
import com.fenbevex.newsapps.model.analytics.AnalyticsBase
import com.fenbevex.newsapps.model.analytics.holder.WatchTimeHolder
import com.fenbevex.newsapps.model.analytics.manager.Analytics
import com.fenbevex.newsapps.model.news.NewsItem
import com.fenbevex.newsapps.utils.configuration.NewsAppConfiguration
import com.google.android.gms.analytics.GoogleAnalytics
import org.junit.Assert.assertThrows
import org.robolectric.Shadows.shadowOf
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** Tools tab, feedback, scoreboard and analytics. */
@RunWith(AppRunner::class)
@Config(qualifiers = "w320dp-h1600dp")
class ToolsTest {

    /**
     * Getters, so each use reads the current application and its default preferences rather than
     * values captured when the class was built.
     */
    private val app get() = ApplicationProvider.getApplicationContext<android.app.Application>()
    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(app)

    @Before
    fun returningUser() = AppHost.returningUser()

    @After
    fun reset() = AppHost.reset()

    private fun open(): NewsTabsActivity {
        // A /settings link opens on the tools list, and waiting for the Watch Live row makes sure
        // the list has loaded before any tap.
        val activity = AppHost.launch(NewsTabsActivity::class.java, AppHost.linkIntent("/settings")).get()
        assertTrue(AppHost.settleUntil { AppHost.shows(activity, "Watch Live") })
        return activity
    }

    /**
     * Id of the selected bottom navigation item, compared with R.id.navigation_* to see which tab
     * a tap switched to.
     */
    private fun NewsTabsActivity.tab() = findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId

    /** Hits of the station (0) or rollup (1) tracker, of every service instance made. */
    private fun hits(tracker: Int) = GoogleAnalytics.getInstance(app).trackers
        .filter { it.trackingId == listOf("UA-00000000-1", "UA-00000000-2")[tracker] }.flatMap { it.hits }

    @Test
    fun toolsTabRowsTakeEffect() {
        val activity = open()
        // the station's five tools make a third pair of buttons
        for (row in listOf("Sign In", "Bookmarks", "Push Notifications", "Theme", "Closings & Delays", "Contact the Newsroom", "Terms of Use", "FAQ")) assertTrue(row, AppHost.shows(activity, row))
        // segmented preferences are saved and applied (Light keeps this screen's mode: no recreation)
        assertTrue(AppHost.tap(activity, "Light"))
        // Light and Never are choices on two segmented controls; the settle lets their saves and
        // analytics calls complete.
        assertTrue(AppHost.tap(activity, "Never"))
        AppHost.settle(1.0)
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
        // The theme is read here under the key "theme", while ThemePreferenceRepository in a later
        // test uses "day_night_mode".
        assertEquals(listOf("Light", "Never"), listOf(prefs.getString("theme", null), prefs.getString("watch_autoplay", null)))
        // and reach both trackers (station and rollup)
        for (tracker in 0..1) assertTrue(hits(tracker).map { it["category"] to it["action"] }.containsAll(listOf(
            "Theme" to Analytics.ACTION_LIGHT, "Mobile Autoplay" to Analytics.ACTION_AUTOPLAY_TYPE_OFF)))
        // web links open in the app's web view
        assertTrue(AppHost.tap(activity, "Terms of Use"))
        // The web view is given its page as the "url" extra, built from the station base plus the
        // page path.
        assertEquals(AppHost.STATION + "/pages/terms-of-use", AppHost.nextStarted(activity)!!.getStringExtra("url"))
        // the closings tool opens the weather closings page
        assertTrue(AppHost.tap(activity, "Closings & Delays"))
        AppHost.settle(1.0)
        // Closings switches the bottom navigation to the weather tab rather than starting an
        // activity, and the Closings text appears once that content loads.
        assertEquals(R.id.navigation_weather, activity.tab())
        assertTrue(AppHost.settleUntil { AppHost.shows(activity, "Closings") })
        // a video tool plays in the Watch tab
        activity.selectTabId(R.id.navigation_tools)
        // The previous tap left the weather tab selected, so Tools is selected again before the
        // next row is tapped.
        AppHost.settle(1.0)
        assertTrue(AppHost.tap(activity, "Watch Live"))
        assertEquals(R.id.navigation_watch, activity.tab())
        // WatchViewModel is scoped to the activity, so this is the same instance the Watch tab
        // uses, and startVideo carries the tapped tool's item and stream.
        val watch = ViewModelProvider(activity)[WatchViewModel::class.java]
        assertTrue(AppHost.settleUntil { watch.startVideo.value?.newsItem?.title == "Watch Live" })
        assertEquals(AppHost.STATION + "/media/live.m3u8", watch.startVideo.value!!.newsItem.streamUrl)
    }

    @Test
    fun feedbackEmailThenChooserFallback() {
        val activity = open()
        assertTrue(AppHost.tap(activity, "Contact Support"))
        val email = AppHost.nextStarted(activity)!!
        // The first attempt is a SENDTO email with one recipient, a fixed subject and a body that
        // begins with four blank lines and a device details block.
        assertEquals(Intent.ACTION_SENDTO, email.action)
        assertEquals(listOf("newsroom@station.example"), email.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
        assertEquals("Channel 3 News Now Android App Feedback", email.getStringExtra(Intent.EXTRA_SUBJECT))
        val body = email.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(body, body.startsWith("\n\n\n\n****** App Feedback ******\nPhone Model: ") && body.contains("\nAndroid Version: 35\n"))
        // with no app for SENDTO, a chooser of SEND
        shadowOf(app).checkActivities(true)
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_CHOOSER),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "android"; name = "ChooserActivity" } })
        assertTrue(AppHost.tap(activity, "Contact Support"))
        val chooser = AppHost.nextStarted(activity)!!
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The one-argument getParcelableExtra is deprecated on newer Android versions, hence the
        // suppression.
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The fallback wraps an ACTION_SEND of type message/rfc822 carrying the same body as the
        // email.
        assertEquals(listOf(Intent.ACTION_SEND, "message/rfc822", body), listOf(send.action, send.type, send.getStringExtra(Intent.EXTRA_TEXT)))
    }

    @Test
    fun scoreboardTabShowsItsPage() {
        val url = AppHost.STATION + "/pages/scoreboard"
        // The scoreboard address is set on the shared configuration before launch, so the tab's
        // fragment reads it when it is created.
        NewsAppConfiguration.configuration.urls.scoreboard = url
        val activity = AppHost.launch(NewsTabsActivity::class.java).get()
        AppHost.settle(4.0)
        activity.selectTabId(R.id.navigation_scoreboard)
        AppHost.settle(2.0)
        // The fragment is looked up with its simple class name as the tag, and it must be visible
        // after the tab switch.
        val fragment = activity.supportFragmentManager.findFragmentByTag(ScoreboardFragment2::class.java.simpleName)!!
        assertTrue(!fragment.isHidden)
        // Depth-first search of the view tree that returns the first WebView found, or null if
        // there is none.
        fun web(v: android.view.View): WebView? = v as? WebView ?: (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { web(g.getChildAt(it)) } }
        val webView = web(fragment.requireView())!!
        // The Robolectric shadow records the last URL passed to the WebView for loading.
        assertEquals(url, shadowOf(webView).lastLoadedUrl)
    }

    @Test
    fun analyticsMappingLabelsAndWatchTimeMetric() {
        // A fresh AnalyticsBase receives its analytics from the app's Dagger component, so events
        // can be logged without the UI.
        val analytics = AnalyticsBase().also { DiComponentProvider.get().inject(it) }.analytics
        // Hits recorded before this point are skipped, so only this test's three events are
        // compared.
        val before = hits(0).size
        val clip = NewsItem(title = "Clip")
        analytics.log(Analytic.VIDEO_SKIP)
        // With 42 and 120 under the Videos category, 42 becomes the value "42" and 120 becomes
        // metric1 "120.0". The same holder under live-video sends no metric1.
        analytics.log(Analytic.WATCH_TIME, WatchTimeHolder("Videos", clip, 42, 120))
        analytics.log(Analytic.WATCH_TIME, WatchTimeHolder("live-video", clip, 42, 120))
        val sent = hits(0).drop(before)
        // no label when the event has none; watch time carries its seconds and, off live video, the duration as metric 1
        assertEquals(mapOf("hitType" to "event", "category" to "Videos", "action" to Analytics.ACTION_VIDEO_SKIP), sent[0])
        assertEquals(mapOf("hitType" to "event", "category" to "Videos", "action" to "Watch Time", "label" to "Clip", "value" to "42", "metric1" to "120.0"), sent[1])
        assertEquals(null, sent[2]["metric1"])
        // The rollup tracker must have received the same three hits in the same order.
        assertEquals(sent, hits(1).takeLast(3))
        // a model of the wrong kind is refused
        assertThrows(IllegalArgumentException::class.java) { analytics.log(Analytic.WATCH_TIME, "42") }
    }

    @Test
    fun themeSwitchAndPreferenceWriteTypes() {
        // a theme choice is saved and applied, and applied again by the next start's repository
        ThemePreferenceRepository(prefs).updateNightMode("Dark")
        // The repository saves the choice under day_night_mode and applies the mode at once.
        assertEquals("Dark", prefs.getString("day_night_mode", null))
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        // The mode is cleared and a new repository is built, which shows that its constructor
        // reads the saved choice and applies it again.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_UNSPECIFIED)
        ThemePreferenceRepository(prefs)
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        ThemePreferenceRepository(prefs).updateNightMode("System")
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode())
        // preferences are written by the value's type; other types are not written
        val service = PreferenceServiceImpl(prefs)
        // Each setPreference returns a Single, and test() subscribes at once. The settle loop then
        // waits until every Single has emitted true.
        val done = listOf("s" to "x", "i" to 3, "f" to 1.5f, "b" to true, "l" to 4L).map { (key, value) -> service.setPreference(key, value).test() }
        assertTrue(AppHost.settleUntil(5.0) { done.all { it.values() == listOf(true) } })
        // The Long under "l" reported true but is absent, so only the String, Int, Float and
        // Boolean values are stored. Filtering to one-letter keys leaves out other saved
        // preferences.
        assertEquals(mapOf("s" to "x", "i" to 3, "f" to 1.5f, "b" to true), prefs.all.filterKeys { it.length == 1 })
    }
}
