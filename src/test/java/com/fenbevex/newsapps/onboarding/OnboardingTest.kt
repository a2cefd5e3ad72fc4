/*
 * Covers onboarding, What's New, the push settings screen and delivered or opened push messages,
 * running the real app under AppRunner. openOnboarding sets the shared tabs controller and started
 * intent. startOnboarding, onboardAtFirstStart and AppHost.returnResult reuse them, so
 * openOnboarding must run first in those tests. Push state is read from the Airship singleton on
 * each access; reset() clears that singleton after AppHost.reset, so the next test's application
 * starts it again.
 */
package com.fenbevex.newsapps.onboarding

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.os.Build
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.fenbevex.newsapps.AppHost
import com.fenbevex.newsapps.AppRunner
import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.activity.article.ArticleListActivity3
import com.fenbevex.newsapps.activity.newstabs.NewsTabsActivity
import com.fenbevex.newsapps.activity.onboarding.OnBoardingActivity
import com.fenbevex.newsapps.activity.pushsettings.PushSettingsActivity
import com.fenbevex.newsapps.activity.whatsnew.WhatsNewActivity
import com.fenbevex.newsapps.application.NewsApplication
import com.fenbevex.newsapps.fragment.onboarding.OBCreateAccountFragment
import com.fenbevex.newsapps.fragment.onboarding.OBLoginFragment
import com.fenbevex.newsapps.fragment.onboarding.OBPushSettingFragment
import com.fenbevex.newsapps.fragment.onboarding.OBWelcomeFragment
import com.fenbevex.newsapps.utils.base.Utils
import com.fenbevex.newsapps.utils.configuration.NewsAppConfiguration
import com.fenbevex.newsapps.utils.push.SilentPushIntentService
import com.google.android.gms.analytics.GoogleAnalytics
import com.urbanairship.UAirship
import com.urbanairship.push.PushMessage
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers

/** Onboarding, What's New, the push settings screen and push messages. */
@RunWith(AppRunner::class)
class OnboardingTest {

    /**
     * Getters rather than stored values: each access reads the current application and Airship
     * instance, which change between tests.
     */
    private val app get() = ApplicationProvider.getApplicationContext<NewsApplication>()
    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(app)
    private val channel get() = UAirship.shared().channel
    private val pushManager get() = UAirship.shared().pushManager
    /**
     * Every segment tag; this is the channel's tag set when all switches stay on.
     */
    private val allTags = setOf("breaking-news", "weather-alerts", "closings", "sports", "community")
    /**
     * Set by openOnboarding or by a test itself; reading either property before that throws.
     */
    private lateinit var tabs: ActivityController<NewsTabsActivity>
    private lateinit var started: Intent

    @After
    fun reset() {
        AppHost.reset()
        // Airship takes off once per process; each test's application takes it off anew
        UAirship::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    /**
     * A null intent gives false, as does an intent for another class.
     */
    private fun Intent?.opens(activity: Class<*>) = this?.component?.className == activity.name

    /** A first start: NewsTabsActivity opens onboarding, started here as the system would. */
    private fun openOnboarding(): OnBoardingActivity {
        // The tabs activity starts onboarding on a first start; stopping it afterwards mirrors the
        // onboarding screen covering it.
        tabs = AppHost.launch(NewsTabsActivity::class.java)
        AppHost.settle(4.0)
        started = AppHost.nextStarted(tabs.get())!!
        assertTrue(started.opens(OnBoardingActivity::class.java))
        tabs.pause().stop()
        return startOnboarding()
    }

    private fun startOnboarding() =
        Robolectric.buildActivity(OnBoardingActivity::class.java, started).setup().get().also { AppHost.settle(2.0) }
    private fun OnBoardingActivity.page() = findViewById<ViewPager2>(R.id.ob_view_pager).currentItem
    /**
     * The first attached fragment of type T; requireView throws if its view hasn't been created.
     */
    private inline fun <reified T : Fragment> OnBoardingActivity.pageView(): View =
        supportFragmentManager.fragments.first { it is T }.requireView()
    private fun OnBoardingActivity.back() = onBackPressedDispatcher.onBackPressed().also { AppHost.settle(0.5) }
    private fun OnBoardingActivity.pushPage() =
        pageView<OBPushSettingFragment>().also { page -> AppHost.settleUntil { "Community Events" in AppHost.texts(page) } }

    /** Answers the notification prompt; no results is a cancelled prompt. */
    private fun answer(activity: Activity, vararg results: Int) {
        val request = shadowOf(activity).lastRequestedPermission
        // Only the notification permission may be requested.
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), request.requestedPermissions.toList())
        ReflectionHelpers.setField(activity, "mHasCurrentPermissionsRequest", false) // as the system does on answering
        // Results are passed as given: none stands for a cancelled prompt, one code for an answer.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results)
        AppHost.settle(1.0)
    }

    @Test
    fun firstStartCreatesAnAccountChoosesAlertsAndIsOnboarded() {
        val onboarding = openOnboarding()
        assertTrue("Welcome to Channel 3 News Now" in AppHost.texts(onboarding.pageView<OBWelcomeFragment>()))
        AppHost.tap(onboarding.pageView<OBWelcomeFragment>(), "Create Account")
        val form = onboarding.pageView<OBCreateAccountFragment>()
        AppHost.type(form, "Email", "new.viewer@station.example")
        AppHost.type(form, "Password", "Secret#2025")
        AppHost.type(form, "Confirm password", "Secret#2025")
        AppHost.tap(form, "Submit")
        // Submitting the account form moves straight to the push page, index 3.
        assertTrue(AppHost.settleUntil { onboarding.page() == 3 })
        // the push page takes Airship off and lists the station's segments, all switched on
        assertTrue(UAirship.isFlying())
        val push = onboarding.pushPage()
        // Each switch is found by its "<label>, switch" description and starts on.
        assertEquals(true, AppHost.isOn(push, "Community Events, switch"))
        AppHost.tap(push, "Sports, switch")
        AppHost.tap(push, "Continue")
        answer(onboarding, PERMISSION_GRANTED)
        // Granting finishes onboarding, sets the onboarded preference and returns RESULT_OK.
        assertTrue(onboarding.isFinishing && prefs.getBoolean("has_on_boarded_7", false))
        assertEquals(Activity.RESULT_OK, shadowOf(onboarding).resultCode)
        // The saved tags are every segment except the one switched off, and notifications are
        // enabled.
        assertTrue(AppHost.settleUntil { channel.tags == allTags - "sports" && pushManager.userNotificationsEnabled })
        // What's New, held back while onboarding showed, comes next; a later start skips onboarding
        AppHost.returnResult(tabs, started, onboarding)
        // Handing onboarding's result back to tabs makes it start What's New next.
        assertTrue(AppHost.nextStarted(tabs.get()).opens(WhatsNewActivity::class.java))
        val later = AppHost.launch(NewsTabsActivity::class.java).get()
        AppHost.settle(4.0)
        // With the preference set, a later start no longer opens onboarding.
        assertFalse(AppHost.nextStarted(later).opens(OnBoardingActivity::class.java))
    }

    @Test
    fun whatsNewShowsTheStationsNewerNotesOnceAndContinueRecordsThem() {
        prefs.edit().putBoolean("has_on_boarded_7", true).commit()
        // Set 2 is recorded as seen, so only newer notes for this station should appear.
        Utils.setHasSeenWhatsNewsSet(app, 2)
        tabs = AppHost.launch(NewsTabsActivity::class.java)
        assertTrue(AppHost.settleUntil { shadowOf(tabs.get()).peekNextStartedActivity() != null })
        started = AppHost.nextStarted(tabs.get())!!
        assertTrue(started.opens(WhatsNewActivity::class.java))
        val whatsNew = Robolectric.buildActivity(WhatsNewActivity::class.java, started).setup().get()
        AppHost.settle(1.0)
        val texts = AppHost.texts(whatsNew)
        assertTrue(texts.any { "School closings and delays" in it })
        // Notes from older sets or for other stations stay hidden.
        assertFalse(texts.any { "Local scoreboards" in it || "bookmarks" in it })
        AppHost.tap(whatsNew, "Continue")
        assertTrue(whatsNew.isFinishing)
        val later = AppHost.launch(NewsTabsActivity::class.java).get()
        AppHost.settle(5.0)
        // Continue recorded the set, so a later start opens nothing.
        assertNull(AppHost.nextStarted(later))
    }

    /** An onboarded user's start: Airship took off with the channel's tags, notifications allowed. */
    private fun onboardedWithTags(vararg tags: String) {
        AppHost.returningUser()
        // Airship must be started explicitly here before its channel and push manager are used.
        app.initAirship() // NewsApplication.onCreate does this for onboarded users, before the preference was set here
        channel.editTags().addTags(tags.toSet()).apply()
        pushManager.userNotificationsEnabled = true
        // Granted at the application level, so the switches reflect the saved tags rather than a
        // missing permission.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    private fun openPushSettings(intent: Intent = Intent(app, PushSettingsActivity::class.java)): PushSettingsActivity =
        Robolectric.buildActivity(PushSettingsActivity::class.java, intent).setup().get()
            .also { screen -> assertTrue(AppHost.settleUntil { AppHost.shows(screen, "Community Events") }) }
    private fun PushSettingsActivity.leave() = onBackPressedDispatcher.onBackPressed().also { AppHost.settle(1.0) }
    /**
     * Reads each switch's on state by its "<label>, switch" description, in the order given.
     */
    private fun PushSettingsActivity.switches(vararg labels: String) = labels.map { AppHost.isOn(window.decorView, "$it, switch") }
    private fun PushSettingsActivity.toggle(label: String) = AppHost.tap(window.decorView, "$label, switch")

    @Test
    fun toolsRowOpensPushSettingsAndLeavingSavesTheChoice() {
        onboardedWithTags("breaking-news", "sports")
        tabs = AppHost.launch(NewsTabsActivity::class.java)
        AppHost.settle(4.0)
        tabs.get().selectTabId(R.id.navigation_tools)
        AppHost.settle(1.0)
        assertTrue(AppHost.tap(tabs.get(), "Push Notifications"))
        val screen = openPushSettings(AppHost.nextStarted(tabs.get())!!)
        // The tags breaking-news and sports show as Breaking News on, Weather Alerts off and
        // Sports on.
        assertEquals(listOf(true, false, true), screen.switches("Breaking News", "Weather Alerts", "Sports"))
        screen.toggle("Weather Alerts")
        screen.toggle("Sports")
        screen.leave()
        assertTrue(screen.isFinishing)
        // Leaving saves the switches as tags: Weather Alerts on and Sports off leave breaking-news
        // and weather-alerts, with notifications still on.
        assertTrue(AppHost.settleUntil { channel.tags == setOf("breaking-news", "weather-alerts") && pushManager.userNotificationsEnabled })
    }

    @Test
    fun pushSettingsAddAndRemoveTagsAndNotificationsAreOnWhenAnyIsSelected() {
        onboardedWithTags("sports", "community")
        // "No alerts" clears every switch; leaving removes the tags and turns notifications off
        val screen = openPushSettings()
        screen.toggle("No alerts")
        assertEquals(listOf(false, false), screen.switches("Sports", "Community Events"))
        screen.leave()
        assertTrue(AppHost.settleUntil { channel.tags.isEmpty() && !pushManager.userNotificationsEnabled })
        // with notifications off, or without the notification permission, every switch shows off
        assertEquals(listOf(true, false), openPushSettings().switches("No alerts", "Sports"))
        pushManager.userNotificationsEnabled = true
        channel.editTags().addTags(setOf("sports")).apply()
        shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // With notifications on and the tag present but the permission denied, the segment still
        // shows off.
        assertEquals(listOf(false), openPushSettings().switches("Sports"))
    }

    @Test
    fun onboardingPagesGoForwardAndBackAndBackNeverLeaves() {
        val onboarding = openOnboarding()
        val welcome = onboarding.pageView<OBWelcomeFragment>()
        AppHost.tap(welcome, "Sign In")
        // Sign In goes to the login page, index 2.
        assertEquals(2, onboarding.page())
        onboarding.back()
        // Back from the login page returns to the welcome page, skipping page 1.
        assertEquals(0, onboarding.page())
        AppHost.tap(welcome, "Sign In")
        val form = onboarding.pageView<OBLoginFragment>()
        AppHost.type(form, "Email", "viewer@station.example")
        AppHost.type(form, "Password", "wrong")
        AppHost.tap(form, "Submit")
        AppHost.settle(3.0)
        // A wrong password keeps the login page.
        assertEquals(2, onboarding.page())
        AppHost.type(form, "Password", "Viewer#2024")
        AppHost.tap(form, "Submit")
        assertTrue(AppHost.settleUntil { onboarding.page() == 3 })
        // Back from the push page goes to login, then welcome, and stays on welcome after that.
        assertEquals(listOf(2, 0, 0), List(3) { onboarding.back(); onboarding.page() })
        // Back on the first page never finishes the activity.
        assertFalse(onboarding.isFinishing)
    }

    @Test
    fun pushPageAnswersThePermissionPrompt() {
        // cancelled: nothing happens; denied: onboarded with no tags and notifications off
        val onboarding = openOnboarding()
        // Maybe Later goes straight to the push page.
        AppHost.tap(onboarding.pageView<OBWelcomeFragment>(), "Maybe Later")
        val push = onboarding.pushPage()
        AppHost.tap(push, "Continue")
        answer(onboarding)
        assertFalse(onboarding.isFinishing)
        // Switched on first, so the denial below must be what turns notifications off.
        pushManager.userNotificationsEnabled = true
        AppHost.tap(push, "Continue")
        answer(onboarding, PERMISSION_DENIED)
        assertTrue(onboarding.isFinishing && prefs.getBoolean("has_on_boarded_7", false))
        assertTrue(AppHost.settleUntil { !pushManager.userNotificationsEnabled && channel.tags.isEmpty() })
        // a new start resumes on the push page; "No alerts": no prompt, notifications off
        val noAlerts = startOnboarding()
        // The onboarded preference is already set, yet a new start opens on the push page.
        assertEquals(3, noAlerts.page())
        val page = noAlerts.pushPage()
        AppHost.tap(page, "No alerts, switch")
        pushManager.userNotificationsEnabled = true
        AppHost.tap(page, "Continue")
        // With "No alerts" on, Continue finishes without any permission request.
        assertNull(shadowOf(noAlerts).lastRequestedPermission)
        assertTrue(noAlerts.isFinishing && AppHost.settleUntil { !pushManager.userNotificationsEnabled })
        // below API 33 there is no prompt: granted
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", Build.VERSION_CODES.S_V2)
        try {
            val older = startOnboarding()
            AppHost.tap(older.pushPage(), "Continue")
            assertNull(shadowOf(older).lastRequestedPermission)
            assertTrue(older.isFinishing && AppHost.settleUntil { channel.tags == allTags && pushManager.userNotificationsEnabled })
        } finally {
            // Restored in finally, so a failed assertion cannot leave the lower SDK_INT for later
            // tests.
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 35)
        }
    }

    /** Onboarded at this start ("Maybe Later", all alerts): Airship flies and its listener has the tabs. */
    private fun onboardAtFirstStart() {
        val onboarding = openOnboarding()
        AppHost.tap(onboarding.pageView<OBWelcomeFragment>(), "Maybe Later")
        AppHost.tap(onboarding.pushPage(), "Continue")
        answer(onboarding, PERMISSION_GRANTED)
        AppHost.returnResult(tabs, started, onboarding)
        // Takes the activity tabs starts after onboarding, so later checks begin from the pushes
        // alone.
        AppHost.nextStarted(tabs.get())
    }

    private fun deliver(vararg entries: Pair<String, String>) =
        pushManager.deliverPush(PushMessage(bundleOf(*entries))).also { AppHost.settle(0.5) }

    /** Taps the latest dialog's "open" button; the story intent it starts. */
    private fun openFromDialog(): Intent {
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(DialogAction.POSITIVE).performClick()
        // The story is started from the application context, so it is read from the application's
        // shadow.
        return shadowOf(app).nextStartedActivity
    }

    @Test
    fun pushesShowTheDialogWhoseLinkOpensTheStoryAndOpenedOnesStartTheApp() {
        onboardAtFirstStart()
        deliver("title" to "Breaking", "alert" to "Council approves bike lanes", "link" to "/news/local/council-approves-bike-lanes")
        assertTrue("Council approves bike lanes" in AppHost.texts(ShadowDialog.getLatestDialog().window!!.decorView))
        val story = openFromDialog()
        // The dialog's open button starts the article pager for the push's link.
        assertTrue(story.opens(ArticleListActivity3::class.java))
        val article = Robolectric.buildActivity(ArticleListActivity3::class.java, story).setup()
        assertTrue(AppHost.settleUntil { AppHost.shows(article.get(), "City council approves new bike lanes") })
        // a silent push goes to the service
        deliver("refresh" to "feeds")
        // A push carrying "refresh" goes to the silent push service instead of showing a dialog.
        assertTrue(shadowOf(app).nextStartedService.opens(SilentPushIntentService::class.java))
        // opening a notification with the app in the background starts it as from a push
        article.pause().stop()
        tabs.pause().stop()
        AppHost.settle(1.0)
        // Counts the analytics hit values that start with "Opened from"; the earlier hits are
        // dropped below by index.
        val starts = { GoogleAnalytics.getInstance(app).trackers.flatMap { it.hits }.flatMap { it.values }.filter { it.startsWith("Opened from") } }
        val before = starts().size
        pushManager.openNotification(deliver("alert" to "Storm warning"))
        // Opening a notification while the activities are stopped flags the application as opened
        // from a push.
        assertTrue(app.openedFromPush)
        val launch = shadowOf(app).nextStartedActivity
        assertTrue(launch.opens(NewsTabsActivity::class.java))
        Robolectric.buildActivity(NewsTabsActivity::class.java, launch).setup()
        AppHost.settle(1.0)
        // The new hits all record the start as opened from a push.
        assertEquals(listOf("Opened from Push"), starts().drop(before).distinct())
    }

    /** A returning user's start, with user notifications on; Airship takes off as the application's start does for an onboarded user. */
    private fun returningUserStart(): ActivityController<NewsTabsActivity> {
        AppHost.returningUser()
        app.initAirship() // this test's application started before the preference was set
        pushManager.userNotificationsEnabled = true
        // Launches tabs as a returning user would see them, already onboarded, so pushes can show
        // dialogs at once.
        return AppHost.launch(NewsTabsActivity::class.java).also { AppHost.settle(4.0) }
    }

    @Test
    fun aPushArrivingWhileAReturningUsersAppRunsShowsItsDialog() {
        returningUserStart()
        deliver("alert" to "Council approves bike lanes", "link" to "/news/local/council-approves-bike-lanes")
        assertTrue("Council approves bike lanes" in AppHost.texts(ShadowDialog.getLatestDialog().window!!.decorView))
    }

    @Test
    fun openingANotificationShowsItsStoryAndOneWithoutALinkJustOpensTheApp() {
        returningUserStart().pause().stop()
        // Delivers and opens a notification, builds the tabs activity from the launch intent, and
        // returns what it started next, then stops it.
        val open = { entries: Array<Pair<String, String>> ->
            pushManager.openNotification(deliver(*entries))
            val launched = Robolectric.buildActivity(NewsTabsActivity::class.java, shadowOf(app).nextStartedActivity).setup()
            AppHost.nextStarted(launched.get()).also { launched.pause().stop() }
        }
        val story = open(arrayOf("alert" to "Bike lanes", "link" to "/news/local/council-approves-bike-lanes"))!!
        assertTrue(story.opens(ArticleListActivity3::class.java))
        val article = Robolectric.buildActivity(ArticleListActivity3::class.java, story).setup()
        assertTrue(AppHost.settleUntil { AppHost.shows(article.get(), "City council approves new bike lanes") })
        article.pause().stop()
        // Without a link, the tabs activity starts nothing further.
        assertEquals(null, open(arrayOf("alert" to "Storm warning")))
    }

    @Test
    fun pushDialogAtMostOncePerFiveSecondsAndLinkBeforeWhizurl() {
        onboardAtFirstStart()
        // Deep links are the configured item prefix followed by the pushed path.
        val itemByLink = NewsAppConfiguration.configuration.push.itemByLink
        deliver("alert" to "First", "whizurl" to "/a", "link" to "/b")
        val first = ShadowDialog.getLatestDialog()
        deliver("alert" to "Second", "link" to "/c")
        // A second push within five seconds shows no new dialog.
        assertSame(first, ShadowDialog.getLatestDialog())
        // When both are present, link is used, not whizurl: the result is the prefix plus "/b".
        assertEquals(itemByLink + "/b", openFromDialog().getStringExtra("deep_link_url"))
        Thread.sleep(5100) // the window is measured in real time
        deliver("alert" to "Third", "whizurl" to "/d")
        assertNotSame(first, ShadowDialog.getLatestDialog())
        // With only whizurl, it becomes the deep link: the prefix plus "/d".
        assertEquals(itemByLink + "/d", openFromDialog().getStringExtra("deep_link_url"))
    }
}
