/*
 * Tests the app's start under AppRunner: each starts as a returning user and ends with
 * AppHost.reset. A test launches NewsTabsActivity, with or without a link to the station site,
 * advances time with AppHost.settle or settleUntil, and then checks what is visible. The checks
 * cover the selected bottom tab, the shown fragment, the app-start analytics hits, the remote
 * configuration, the ad configuration and onboarding. The recreateAfterLink helper rebuilds the
 * activity from saved state, which is how the pending deep link is tested for replay and for
 * expiry.
 */
package com.fenbevex.newsapps

import android.content.Intent
import android.net.Uri
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import com.fenbevex.newsapps.activity.newstabs.NewsTabsActivity
import com.fenbevex.newsapps.application.NewsApplication
import com.fenbevex.newsapps.model.configuration.v3.AdConfigProvider
import com.fenbevex.newsapps.model.configuration.v3.NewsConfiguration
import com.fenbevex.newsapps.service.configuration.RemoteConfigurationService
import com.fenbevex.newsapps.utils.base.Utils
import com.fenbevex.newsapps.utils.configuration.NewsAppConfiguration
import com.fenbevex.newsapps.utils.configuration.remote.RemoteConfigurationManager
import com.fenbevex.newsapps.model.analytics.manager.Analytics
import com.google.android.gms.analytics.GoogleAnalytics
import com.google.android.material.bottomnavigation.BottomNavigationView
import io.reactivex.Single
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import java.io.File

/** App start, deep links, remote configuration and ad configuration. */
@RunWith(AppRunner::class)
class StartTest {

    /**
     * A getter, so each use reads the application of the test now running, cast to the app's own
     * NewsApplication.
     */
    private val app get() = ApplicationProvider.getApplicationContext<NewsApplication>()

    @Before
    fun returningUser() = AppHost.returningUser()

    @After
    fun reset() = AppHost.reset()

    /**
     * The bottom navigation's selected item id. Tests compare it with a menu id to see which tab a
     * link or a selection opened.
     */
    private fun NewsTabsActivity.tab() = findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId

    @Test
    fun startShowsSplashThenNewsTabsAndEveryTabOpens() {
        val activity = AppHost.launch(NewsTabsActivity::class.java).get()
        // Checked before any settling: right after launch the splash covers the screen.
        assertEquals(android.view.View.VISIBLE, activity.findViewById<android.view.View>(R.id.compose_view_splash).visibility)
        AppHost.settle(4.0)
        // After 4 seconds the splash is gone and the news tabs show.
        assertEquals(android.view.View.GONE, activity.findViewById<android.view.View>(R.id.compose_view_splash).visibility)
        assertEquals(R.id.navigation_home, activity.tab())
        // settleUntil returns whether the condition came true, so the assertion fails if the home
        // feed's two tab labels never appear.
        assertTrue(AppHost.settleUntil { AppHost.shows(activity, "Top News Tab") && AppHost.shows(activity, "Most Recent Tab") })
        // each tab opens: its fragment is shown and the others hidden
        for ((id, fragment) in listOf(R.id.navigation_weather to "SegmentedWeatherTabFragment",
                R.id.navigation_watch to "WatchTabFragment", R.id.navigation_tools to "ToolsTabFragment",
                R.id.navigation_home to "SegmentedNewsFragment")) {
            activity.selectTabId(id)
            AppHost.settle(1.0)
            // Exactly one fragment may be visible, and it must be the one belonging to the tab
            // just selected.
            assertEquals(listOf(fragment), activity.supportFragmentManager.fragments.filter { !it.isHidden }.map { it.javaClass.simpleName })
        }
        // reselecting the shown tab keeps it (and scrolls it to the top)
        activity.selectTabId(R.id.navigation_home)
        // Selecting the tab that is already shown keeps the same fragment instead of swapping it.
        assertEquals("SegmentedNewsFragment", activity.activeFragment?.javaClass?.simpleName)
        // Airship takes off only for users who went through onboarding (none at this start)
        assertEquals(null, app.airshipReady)
        // By now the ad configuration has been loaded, with no request made by the test.
        assertTrue(AdConfigProvider.isAdConfigLoaded)
    }

    @Test
    fun deepLinksOpenTheirTabAtStartAndLater() {
        // A link given at launch picks the tab once the splash is over: /weatheralerts leads to
        // the weather tab.
        val controller = AppHost.launch(NewsTabsActivity::class.java, AppHost.linkIntent("/weatheralerts"))
        val activity = controller.get()
        AppHost.settle(4.0)
        assertEquals(R.id.navigation_weather, activity.tab())
        for ((path, tab) in listOf("/media" to R.id.navigation_watch, "/settings" to R.id.navigation_tools, "/closings" to R.id.navigation_weather)) {
            // Later links come through newIntent, as they do for an activity that is already
            // running. /closings also leads to the weather tab.
            controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(AppHost.STATION + path)))
            AppHost.settle(1.0)
            // The path is the assertion message, so a failure names the link that chose the wrong
            // tab.
            assertEquals(path, tab, activity.tab())
        }
        // unknown paths are ignored, and so is a link to the site's home page (an empty path)
        activity.openDeepLink("/unknown")
        // The station address alone gives an empty path, and the weather tab chosen by /closings
        // stays selected.
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(AppHost.STATION)))
        assertEquals(R.id.navigation_weather, activity.tab())
    }

    @Test
    fun applicationLoadsTheAdConfigurationAtItsOwnStart() {
        // no screen yet: the application's own start-up request
        assertTrue(AppHost.settleUntil { AdConfigProvider.isAdConfigLoaded })
    }

    /** The station tracker's app-start hits (a remote configuration replaces the trackers). */
    private fun appStarts() = GoogleAnalytics.getInstance(app).trackers
        .filter { it.trackingId == NewsAppConfiguration.configuration.adInfo.googleId }.flatMap { it.hits }.filter { it["category"] == "App Started" }.map { it["label"] }

    @Test
    fun appStartIsLoggedOnLaunchAndOnReturnFromTheBackground() {
        val controller = AppHost.launch(NewsTabsActivity::class.java)
        AppHost.settle(2.0)
        // A launch from the launcher records one app-start hit, with the launch label.
        assertEquals(listOf(Analytics.LABEL_OPENED_FROM_LAUNCH), appStarts())
        // Pausing and stopping puts the app in the background. The 2 seconds after that let the
        // app notice it.
        controller.pause().stop()
        AppHost.settle(2.0)
        // Coming back adds a second hit with the background label, after the first one.
        controller.restart().start().resume()
        AppHost.settle(1.0)
        assertEquals(listOf(Analytics.LABEL_OPENED_FROM_LAUNCH, Analytics.LABEL_OPENED_FROM_BACKGROUND), appStarts())
    }

    @Test
    fun remoteConfigurationIsCopiedSavedAndAnnounced() {
        val activity = AppHost.launch(NewsTabsActivity::class.java).get()
        AppHost.settle(4.0)
        // the first resume fetched the station's remote configuration
        assertTrue(AppHost.settleUntil { activity.remoteConfiguration.hasUpdated() })
        assertEquals("Channel 3 News Now", NewsAppConfiguration.configuration.stationDetails.brandName)
        // The fetched configuration was also saved to the app's files.
        assertTrue(File(app.filesDir, "remote-configuration.json").readText().contains("Channel 3 News Now"))
    }

    @Test
    fun remoteConfigurationUsesUpperCaseCallLettersAndTellsListenersInOrder() {
        var asked = ""
        val fetched = NewsConfiguration().apply { stationDetails.brandName = "Remote" }
        val service = object : RemoteConfigurationService {
            override fun getRemoteConfiguration3FromUrl(url: String): Single<NewsConfiguration> {
                asked = url
                return Single.just(fetched)
            }
        }
        val local = NewsConfiguration()
        val file = File(app.filesDir, "remote.json")
        // The call letters are given in lower case on purpose. The URL checked below must contain
        // them in upper case.
        val manager = RemoteConfigurationManager(app, "katc", local, file, service)
        val heard = mutableListOf<String>()
        manager.addListener(object : RemoteConfigurationManager.Listener {
            // This listener reads the local configuration object and not its argument. Seeing
            // "Remote" here proves the fetched values were copied in before any listener was told.
            override fun onRemoteConfiguration(remoteConfiguration: NewsConfiguration) { heard += "first:" + local.stationDetails.brandName }
        })
        manager.addListener(object : RemoteConfigurationManager.Listener {
            override fun onRemoteConfiguration(remoteConfiguration: NewsConfiguration) { heard += "second" }
        })
        // test() subscribes, which starts the fetch. Listeners are then called from the manager.
        manager.getLatestConfiguration().test()
        AppHost.settleUntil { heard.size == 2 }
        assertTrue(asked.endsWith("/configs/3.0/KATC/default-configuration.json"))
        // Listeners are called in the order they were added.
        assertEquals(listOf("first:Remote", "second"), heard)
        assertTrue(manager.hasUpdated() && file.exists())
    }

    @Test
    fun onboardingIsNeededUntilRecorded() {
        // Clearing the default preferences removes what marks a returning user, so this start
        // behaves like a first one.
        PreferenceManager.getDefaultSharedPreferences(app).edit().clear().commit()
        val activity = AppHost.launch(NewsTabsActivity::class.java).get()
        AppHost.settle(4.0)
        // The activity asks to start onboarding, which is read from the intent it started rather
        // than by running that screen.
        assertEquals("com.fenbevex.newsapps.activity.onboarding.OnBoardingActivity",
            AppHost.nextStarted(activity)?.component?.className)
        assertFalse(Utils.isTheList(app))
    }

    /**
     * Simulates a configuration change that comes while a deep link is still pending. The link
     * arrives after the splash, the activity waits for secondsBeforeRecreation, and then it is
     * rebuilt from saved state.
     */
    private fun recreateAfterLink(path: String, secondsBeforeRecreation: Double): NewsTabsActivity {
        val controller = AppHost.launch(NewsTabsActivity::class.java)
        AppHost.settle(4.0)
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(AppHost.STATION + path)))
        AppHost.settle(secondsBeforeRecreation)
        // Going back to the home tab makes a replayed link show up later as a change of tab.
        controller.get().selectTabId(R.id.navigation_home)
        // recreated as after a configuration change: state saved, the old instance destroyed
        val state = android.os.Bundle()
        controller.saveInstanceState(state).pause().stop().destroy()
        // The new instance gets the old intent and the saved state, and the pending link must come
        // from that state.
        return org.robolectric.Robolectric.buildActivity(NewsTabsActivity::class.java, controller.intent)
            .create(state).start().restoreInstanceState(state).postCreate(state).resume().visible().get()
    }

    @Test
    fun pendingDeepLinkIsReplayedAfterRecreationAfterTheDelay() {
        // The link is 1 second old when the activity is recreated.
        val recreated = recreateAfterLink("/media", 1.0)
        // replayed after max(3 s, the 2 s splash)
        AppHost.settle(2.0)
        // 2 seconds after recreation nothing has been replayed yet.
        assertEquals(R.id.navigation_home, recreated.tab())
        AppHost.settle(1.5)
        // 3.5 seconds after recreation the /media link has been replayed and the watch tab is
        // selected.
        assertEquals(R.id.navigation_watch, recreated.tab())
    }

    @Test
    fun pendingDeepLinkExpiresAfterFifteenSeconds() {
        // The link is 16 seconds old at recreation, which is past the 15 second limit.
        val recreated = recreateAfterLink("/media", 16.0)
        AppHost.settle(5.0)
        // Even after the usual replay delay the home tab stays, because the expired link is
        // dropped.
        assertEquals(R.id.navigation_home, recreated.tab())
    }
}
