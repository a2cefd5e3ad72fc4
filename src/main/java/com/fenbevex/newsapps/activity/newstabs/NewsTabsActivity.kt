/*
 * Hosts the app's bottom-tab screen. onCreate clears restored fragments, builds one fragment per
 * tab in a shared container with only the active one shown, and may cover it with a splash view.
 * After the splash, tab data loads, then onboarding and what's-new screens launch in turn, and the
 * content container is revealed once they finish or are not needed. Deep links select a tab, and a
 * pending path survives recreation through the saved state bundle. Config and user-settings
 * refreshes run once per fresh start, and remote configuration updates arrive only while resumed.
 */
package com.fenbevex.newsapps.activity.newstabs

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.Gson
import com.fenbevex.newsapps.BuildConfig
import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.activity.base.BaseActivity
import com.fenbevex.newsapps.activity.onboarding.OnBoardingActivity
import com.fenbevex.newsapps.activity.whatsnew.WhatsNewActivity
import com.fenbevex.newsapps.application.NewsApplication
import com.fenbevex.newsapps.dagger.DiComponentProvider
import com.fenbevex.newsapps.fragment.news.SegmentedNewsFragment
import com.fenbevex.newsapps.fragment.newstabs.ActiveFragment
import com.fenbevex.newsapps.fragment.scoreboard.ScoreboardFragment2
import com.fenbevex.newsapps.fragment.tools.ToolsTabFragment
import com.fenbevex.newsapps.fragment.video.WatchTabFragment
import com.fenbevex.newsapps.fragment.weather.SegmentedWeatherTabFragment
import com.fenbevex.newsapps.model.bookmark.Bookmark
import com.fenbevex.newsapps.model.configuration.v3.NewsConfiguration
import com.fenbevex.newsapps.model.configuration.v3.WhatsNew
import com.fenbevex.newsapps.utils.article.TextSizeSettings
import com.fenbevex.newsapps.utils.base.Utils
import com.fenbevex.newsapps.utils.configuration.NewsAppConfiguration
import com.fenbevex.newsapps.utils.configuration.remote.RemoteConfigurationManager
import com.fenbevex.newsapps.utils.weather.WeatherDeepLinkHelper
import com.fenbevex.newsapps.view.splashscreen.SplashScreenView
import com.fenbevex.newsapps.viewmodel.news.NewsViewModel
import com.fenbevex.newsapps.viewmodel.onboarding.OnboardingViewModel
import com.fenbevex.newsapps.viewmodel.tools.ToolsViewModel
import com.fenbevex.newsapps.viewmodel.video.WatchViewModel
import com.fenbevex.newsapps.viewmodel.weather.WeatherViewModel
import com.fenbevex.newsapps.viewmodel.whatsnew.WhatsNewViewModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

private const val SAVED_SWITCHED_THEME_KEY = "switched_day_night_mode"

private const val SAVED_ONCE_SHOW_LOADING_KEY = "once_show_loading"

private const val SAVED_PENDING_DEEP_LINK_PATH_KEY = "pending_deep_link"

private const val PENDING_DEEP_LINK_CANCEL_TIME_SECONDS = 15L

private const val LOG_TAG_NETWORK_CONNECTION_TYPE = "Network Connection"
private const val NETWORK_CONNECTION_TYPE_NONE = "None"
private const val NETWORK_CONNECTION_TYPE_WIFI = "Wifi"
private const val NETWORK_CONNECTION_TYPE_CELLULAR = "Cellular"

private const val ERROR = "Error"

private const val MIN_PENDING_DEEP_LINK_DELAY_SECONDS = 3L

class NewsTabsActivity : BaseActivity(), RemoteConfigurationManager.Listener {
    /**
     * Bundle keys for the state written in onSaveInstanceState and read back in onCreate.
     */
    class SavedInstanceState {
        companion object {
            const val SWITCHED_THEME_KEY = "switched_day_night_mode"
            const val ONCE_SHOW_LOADING_KEY = "once_show_loading"
            const val PENDING_DEEP_LINK_PATH_KEY = "pending_deep_link"
        }
    }

    /**
     * Called after a user-settings refresh has fetched bookmarks; register through
     * addUserSettingsListener.
     */
    interface UserSettingsListener {
        fun onUserSettings()
    }

    private val storiesViewModel by viewModels<NewsViewModel>()
    private val weatherViewModel: WeatherViewModel by viewModels()
    private val videoViewModel: WatchViewModel by viewModels()
    private val toolsViewModel: ToolsViewModel by viewModels()
    private val onboardingViewModel: OnboardingViewModel by viewModels()
    private val whatsNewViewModel: WhatsNewViewModel by viewModels()

    private lateinit var navView: BottomNavigationView

    /**
     * What's-new data held back while onboarding is showing, shown later by onResume.
     */
    private var whatsNew: WhatsNew? = null

    private val segmentedNewsFragment = SegmentedNewsFragment()
    private val weatherFragment = SegmentedWeatherTabFragment()
    private val watchFragment = WatchTabFragment()
    private val toolsFragment = ToolsTabFragment()
    private val scoreboardFragment = ScoreboardFragment2()

    /**
     * isOnboarding is set when onboarding is launched and never reset here, so one activity
     * instance launches onboarding at most once.
     */
    private var isOnboarding = false
    private var isShowingOnboarding = false

    /**
     * Requests started by updateConfigs and updateUserSettings; onDestroy disposes every entry.
     */
    val subscriptions = mutableListOf<Disposable>()

    /**
     * True when recreated while the tools tab was selected; the tabs are then rebuilt with tools
     * showing and no splash.
     */
    private var switchedDayNightMode = false

    private val userSettingsListeners = HashSet<UserSettingsListener>()

    /**
     * onceUpdateConfig gates the refresh in onResume, onceWhatsNew allows one what's-new launch,
     * and onceShowLoading skips the onboarding check on the first resume, while hideSplashScreen
     * performs that check itself.
     */
    private var onceUpdateConfig = true
    private var onceWhatsNew = true
    private var onceShowLoading = true
    private var pendingDeepLinkPath: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        DiComponentProvider.get().inject(this)

        // Lock orientation before super.onCreate
        lockOrientation()

        super.onCreate(savedInstanceState)

        val isWifi = Utils.isWifiConnection(this)
        val isCellular = Utils.isCellularConnection(this)

        // Wi-Fi is checked first, so it is the one logged when both checks report true.
        when {
            isWifi -> Log.i("Network Connection", "Wifi")
            isCellular -> Log.i("Network Connection", "Cellular")
            else -> Log.i("Network Connection", "None")
        }

        // Removes fragments the system restored from saved state; showTabsLayout adds fresh
        // instances, so the restored ones would otherwise stack in the same container.
        clearFragments()

        //save the theme boolean
        switchedDayNightMode =
            savedInstanceState?.getBoolean(SavedInstanceState.SWITCHED_THEME_KEY, false) ?: false
        onceShowLoading =
            savedInstanceState?.getBoolean(SavedInstanceState.ONCE_SHOW_LOADING_KEY, true) ?: true
        // After a tools-tab recreation, the config and user-settings refresh in onResume is
        // skipped.
        onceUpdateConfig = !switchedDayNightMode
        // A fresh start takes the path from the launch intent; a recreation takes the path saved
        // in onSaveInstanceState, which may be null.
        pendingDeepLinkPath = if (savedInstanceState == null) intent?.data?.path
            else savedInstanceState.getString(SavedInstanceState.PENDING_DEEP_LINK_PATH_KEY, null)

        // update text size setting
        TextSizeSettings.init(sharedPreferences)

        showTabsLayout()

        // A deep link the activity was started with, or one saved across recreation, is opened only
        // after max(3, splash duration) seconds, so the tabs exist and the splash has had time to go. For example, a splash
        // duration of 5 gives a 5 second wait and a duration of 1 gives 3 seconds. The path is
        // cleared at once, so a second save does not replay it again.
        pendingDeepLinkPath?.let { deepLinkPath ->
            disposables.add(Observable.timer(
                maxOf(
                    3L,
                    config.splashScreen.duration
                ), TimeUnit.SECONDS
            ).observeOn(AndroidSchedulers.mainThread()).subscribe {
                openDeepLink(deepLinkPath)
            })
            pendingDeepLinkPath = null
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A link arriving while the activity runs opens at once. The path is kept for 15 seconds,
        // so a recreation within that window saves it and onCreate opens it again; afterwards it
        // is cleared.
        intent?.data?.let { deepLink ->
            val deepLinkPath = deepLink.path!!
            pendingDeepLinkPath = deepLinkPath
            openDeepLink(deepLinkPath)

            disposables.add(
                Observable.timer(15L, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        pendingDeepLinkPath = null
                    }
            )
        }
    }

    override fun onStart() {
        super.onStart()

        // The news fragment receives article list state events only between onStart and onStop.
        articleListStateListeners.add(segmentedNewsFragment)
    }

    override fun onResume() {
        super.onResume()

        // Runs on the first resume only, and not at all after a tools-tab recreation.
        if (onceUpdateConfig) {
            updateConfigs()
            updateUserSettings()

            onceUpdateConfig = false
        }

        // The first resume of a fresh start only clears the flag. Later resumes, such as returning
        // from another activity, check onboarding and what's new again.
        if (!onceShowLoading) {
            showOnboardingIfNeeded()
        } else {
            onceShowLoading = false
        }

        // Shows what's new that was held back during onboarding; onceWhatsNew keeps it to a single
        // launch.
        whatsNew?.let { showWhatsNew(it) }
        // Added here and removed in onPause, so remote configuration is delivered only while
        // resumed.
        remoteConfiguration.addListener(this)
    }

    override fun onPause() {
        super.onPause()
        remoteConfiguration.removeListener(this)
    }

    override fun onStop() {
        super.onStop()

        articleListStateListeners.remove(segmentedNewsFragment)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Only a tools tab selection writes the theme key; otherwise it is absent and onCreate
        // reads false.
        val selectedId = navView.selectedItemId
        if (selectedId == R.id.navigation_tools) {
            outState.putBoolean(SavedInstanceState.SWITCHED_THEME_KEY, true)
        }

        outState.putBoolean(SavedInstanceState.ONCE_SHOW_LOADING_KEY, onceShowLoading)

        // Holds a link that onNewIntent opened less than 15 seconds ago, or null.
        outState.putString(SavedInstanceState.PENDING_DEEP_LINK_PATH_KEY, pendingDeepLinkPath)

        super.onSaveInstanceState(outState)
    }

    var activeFragment: ActiveFragment? = null

    private fun clearFragments() {
        supportFragmentManager.fragments.forEach {
            supportFragmentManager.beginTransaction().remove(it).commit()
        }
    }

    // Update internal configuration
    override fun onRemoteConfiguration(remoteConfiguration: NewsConfiguration) {
        // Points the two news segments at the new feed URLs, then reloads both.
        storiesViewModel.updateSegmentFeedLink("Top News", remoteConfiguration.urls.news)
        storiesViewModel.updateSegmentFeedLink("Most Recent", remoteConfiguration.urls.mostRecent)
        storiesViewModel.getSegmentStories("Top News")
        storiesViewModel.getSegmentStories("Most Recent")
    }

    private fun hasOnboarded(): Boolean {
        return onboardingViewModel.hasOnboarded(this)
    }

    /**
     * Restores the bar colors, hides the splash, starts loading tab data and then checks
     * onboarding. The content container stays invisible until the onboarding or what's-new flow
     * reveals it.
     */
    fun hideSplashScreen() {
        window.apply {
            statusBarColor = ContextCompat.getColor(this@NewsTabsActivity, R.color.color_primary_alt)
            navigationBarColor = ContextCompat.getColor(this@NewsTabsActivity, R.color.color_primary)
        }

        findViewById<View>(R.id.compose_view_splash).visibility = View.GONE
        loadData()
        showOnboardingIfNeeded()
    }

    private fun showOnboardingIfNeeded() {
        // Onboarding launches only for a user who hasn't onboarded and only once per instance;
        // what's new is fetched either way.
        if (!hasOnboarded() && !isOnboarding) {
            isOnboarding = true
            showOnboarding()
            isShowingOnboarding = true
        }
        loadWhatsNew()
    }

    private fun loadData() {
        // weather data is only preloaded when the station has no scoreboard
        if (configuration.urls.scoreboard == null) {
            weatherViewModel.refreshData()
            weatherViewModel.fetchClosingsAndAlerts()
        }

        videoViewModel.getVideoShelves()
        toolsViewModel.getTools()
        storiesViewModel.getNews()

        // The ImageView is never added to a layout; the load only makes Glide fetch the station's
        // default image.
        val imageView = ImageView(this)
        Glide.with(this).load(NewsAppConfiguration.configuration.stationDetails.defaultImage)
            .into(imageView)
    }

    private fun loadWhatsNew() {
        whatsNewViewModel.fetchWhatsNew()
        // Each call fetches again and adds another observer bound to this activity. If what's new
        // should show, it launches now unless onboarding is up, in which case it is stored for
        // onResume. Otherwise the hidden content container is made visible.
        whatsNewViewModel.whatsNew.observe(this) { whatsNew ->
            if (Utils.showWhatsNew(this, configuration, whatsNew)) {
                if (!isShowingOnboarding) {
                    showWhatsNew(whatsNew!!)
                } else {
                    this.whatsNew = whatsNew
                }
            } else {
                findViewById<View>(R.id.frame_layout_content_container).visibility = View.VISIBLE
            }
        }
    }

    private fun showOnboarding() {
        // The block handed to launchIntent passes this activity to the Airship listener and
        // reveals the content unless a what's-new screen is still pending.
        launchIntent(Intent(this, OnBoardingActivity::class.java)) {
            // Hands the current activity back to the Airship listener
            (application as NewsApplication).airshipReady?.getAirshipListener()?.setActivity(this)
            if (whatsNew == null) {
                findViewById<View>(R.id.frame_layout_content_container).visibility = View.VISIBLE
            }
        }
    }

    private fun showWhatsNew(whatsNew: WhatsNew) {
        // At most one what's-new launch per activity instance; the data travels as JSON under the
        // "json" extra.
        if (!onceWhatsNew)
            return

        val intent = Intent(this, WhatsNewActivity::class.java)
        intent.putExtra("json", Gson().toJson(whatsNew))
        launchIntent(intent) {
            findViewById<View>(R.id.frame_layout_content_container).visibility = View.VISIBLE
        }
        onceWhatsNew = false
    }

    private fun updateConfigs() {
        // The disposable is kept so onDestroy can cancel the request.
        subscriptions.add(
            configUpdateService.updateConfigs().subscribe()
        )
    }

    fun addUserSettingsListener(listener: UserSettingsListener) {
        userSettingsListeners.add(listener)
    }

    fun removeUserSettingsListener(listener: UserSettingsListener) {
        userSettingsListeners.remove(listener)
    }

    private fun updateUserSettings() {
        // Refreshes the current session's token, then fetches that session's bookmarks. Listeners
        // are notified before session.bookmarks is replaced with the feed items. A failure at
        // either step is only logged.
        subscriptions.add(
            userhubManager.refreshTokenForCurrentSession().subscribe({ session ->
                subscriptions.add(bookmarksRepository.fetchBookmarks(session).subscribe({ feed ->
                    userSettingsListeners.forEach { listener -> listener.onUserSettings() }
                    // USERHUB BOOKMARK CODE
                    session.bookmarks = feed.newsItems.map { Bookmark(newsItem = it) }.toMutableList()
                }, { error ->
                    Log.i("Error", error.message ?: error.toString())
                })
                )
            }, { error -> Log.i("Error", error.message ?: error.toString()) })
        )
    }

    /**
     * implements the tab's layout
     */
    private fun showTabsLayout() {
        // Every tab fragment goes into the same container in its own transaction. All are hidden
        // except the one that starts active: news on a normal start, tools after a tools-tab
        // recreation. The scoreboard fragment is added only when a scoreboard URL is configured.
        setContentView(R.layout.activity_newstabs_v7)
        if (!switchedDayNightMode) {
            showSplashScreen()

            // The content stays invisible behind the splash until onboarding or what's new
            // finishes.
            val containerLayout = findViewById<View>(R.id.frame_layout_content_container)
            containerLayout.visibility = View.INVISIBLE

            supportFragmentManager.beginTransaction()
                .add(R.id.frame_layout_content, toolsFragment, ToolsTabFragment::class.java.simpleName)
                .hide(toolsFragment)
                .commit()
            if (configuration.urls.scoreboard != null) {
                supportFragmentManager.beginTransaction()
                    .add(R.id.frame_layout_content, scoreboardFragment, ScoreboardFragment2::class.java.simpleName)
                    .hide(scoreboardFragment)
                    .commit()
            }
            supportFragmentManager.beginTransaction()
                .add(R.id.frame_layout_content, watchFragment, WatchTabFragment::class.java.simpleName)
                .hide(watchFragment)
                .commit()
            supportFragmentManager.beginTransaction()
                .add(R.id.frame_layout_content, weatherFragment, SegmentedWeatherTabFragment::class.java.simpleName)
                .hide(weatherFragment)
                .commit()
            supportFragmentManager.beginTransaction()
                .add(R.id.frame_layout_content, segmentedNewsFragment, SegmentedNewsFragment::class.java.simpleName)
                .commit()

            activeFragment = segmentedNewsFragment
        } else {
            supportFragmentManager.beginTransaction()
                .add(R.id.frame_layout_content, toolsFragment, ToolsTabFragment::class.java.simpleName)
                .commit()
            supportFragmentManager.beginTransaction()
                .add(R.id.frame_layout_content, watchFragment, WatchTabFragment::class.java.simpleName)
                .hide(watchFragment)
                .commit()
            supportFragmentManager.beginTransaction()
                .add(R.id.frame_layout_content, weatherFragment, SegmentedWeatherTabFragment::class.java.simpleName)
                .hide(weatherFragment)
                .commit()
            supportFragmentManager.beginTransaction()
                .add(R.id.frame_layout_content, segmentedNewsFragment, SegmentedNewsFragment::class.java.simpleName)
                .hide(segmentedNewsFragment)
                .commit()
            if (configuration.urls.scoreboard != null) {
              supportFragmentManager.beginTransaction()
                  .add(R.id.frame_layout_content, scoreboardFragment, ScoreboardFragment2::class.java.simpleName)
                  .hide(scoreboardFragment)
                  .commit()
            }

            activeFragment = toolsFragment
        }

        navView = findViewById(R.id.nav_view)


        // The "asnn" flavor uses its own menu; other flavors pick the scoreboard menu only when a
        // scoreboard URL exists.
        val fenbevex = (BuildConfig.FLAVOR == "asnn")

        if (fenbevex) {
            navView.inflateMenu(R.menu.fenbevex_news_tabs_menu)
        } else {
            if (configuration.urls.scoreboard == null) {
                navView.inflateMenu(R.menu.news_tabs_menu)
            } else {
                navView.inflateMenu(R.menu.scoreboard_tabs_menu)
            }
        }

        // Returning true marks the tapped item as selected. The tapped id is remembered for
        // selectLastTab and openDeepLink.
        navView.setOnNavigationItemSelectedListener { item ->
            when (item.itemId) {
                R.id.navigation_home -> {
                    setActiveFragment(segmentedNewsFragment)
                }
                R.id.navigation_weather -> {
                    setActiveFragment(weatherFragment)
                }
                R.id.navigation_watch -> {
                    setActiveFragment(watchFragment)
                }
                R.id.navigation_tools -> {
                    setActiveFragment(toolsFragment)
                }
                R.id.navigation_scoreboard -> {
                    setActiveFragment(scoreboardFragment)
                }
            }

            lastSelectedTabId = item.itemId

            return@setOnNavigationItemSelectedListener true
        }

        // Clears the inset listener and padding, so the bar keeps no system inset padding.
        navView.setOnApplyWindowInsetsListener(null)
        navView.setPadding(0, 0, 0, 0)
    }

    private fun showSplashScreen() {
        val applicationContext = applicationContext as NewsApplication
        // A launch from a push skips the splash and goes straight to loading.
        if (applicationContext.openedFromPush) {
            hideSplashScreen()
            return
        }

        if (configuration.splashScreen.enabled) {
            findViewById<ComposeView>(R.id.compose_view_splash).apply {
                visibility = View.VISIBLE
                setContent {
                    SplashScreenView(this@NewsTabsActivity)
                }
            }
        } else {
            hideSplashScreen()
        }

        // do not allow clicks through the ComposeView
        findViewById<View>(R.id.compose_view_splash).setOnClickListener { }
    }

    private var lastSelectedTabId = R.id.navigation_home

    private fun setActiveFragment(fragment: Fragment) {
        // Reselecting the active tab scrolls it to top. Otherwise the old fragment gets hide(),
        // the two visibilities swap in one transaction, and the new one gets show(). Each fragment
        // passed here must implement ActiveFragment, or the cast fails.
        if (fragment == activeFragment) {
            activeFragment?.scrollToTop()
        } else {
            activeFragment?.hide()

            supportFragmentManager.beginTransaction()
                .hide(activeFragment as Fragment)
                .show(fragment)
                .commit()

            activeFragment = fragment as ActiveFragment?
            activeFragment!!.show()
        }
    }

    /**
     * locks the orientation of the phone's screen
     */
    private fun lockOrientation() {
        // Tablets keep the default orientation
        if (!isTablet()) {
            requestedOrientation =
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT // Locks our app to the portrait orientation
        }
    }

    fun setTabVisibility(visibility: Int) {
        val bnv = findViewById<BottomNavigationView>(R.id.nav_view)
        bnv.visibility = visibility
    }

    fun selectTabId(id: Int) {
        val bnv = findViewById<BottomNavigationView>(R.id.nav_view)
        // Setting selectedItemId invokes the item-selected listener, which switches the fragment.
        bnv.selectedItemId = id
        lastSelectedTabId = id
    }

    fun selectLastTab() {
        val bnv = findViewById<BottomNavigationView>(R.id.nav_view)
        // Reselects the remembered tab through the same listener.
        bnv.selectedItemId = lastSelectedTabId
    }

    override fun onDestroy() {
        super.onDestroy()

        // Disposes the config and user-settings requests; the deep-link timers are in disposables
        // instead.
        subscriptions.forEach { it.dispose() }
    }

    fun openDeepLink(deepLinkPath: String) {
        // Drops the leading slash, so "/weather" matches "weather". Unknown paths, and an empty
        // one (a link to the site's home page), are ignored.
        when (deepLinkPath.drop(1)) {
            "media" -> {
                // "media" opens the watch tab.
                selectTabId(R.id.navigation_watch)
            }
            "weather" -> {
                // The helper's type is set first. If weather isn't the current tab, selecting it
                // switches there. If it is current, reselecting would only scroll to top, so the
                // fragment is told directly. For example, "/radar" with weather current sets RADAR
                // and then calls processDeepLink.
                WeatherDeepLinkHelper.deeplinkType = WeatherDeepLinkHelper.Type.WEATHER
                if (lastSelectedTabId != R.id.navigation_weather) {
                    selectTabId(R.id.navigation_weather)
                } else {
                    weatherFragment.processDeepLink()
                }
            }
            "radar" -> {
                WeatherDeepLinkHelper.deeplinkType = WeatherDeepLinkHelper.Type.RADAR
                if (lastSelectedTabId != R.id.navigation_weather) {
                    selectTabId(R.id.navigation_weather)
                } else {
                    weatherFragment.processDeepLink()
                }
            }
            "weatheralerts" -> {
                WeatherDeepLinkHelper.deeplinkType = WeatherDeepLinkHelper.Type.WEATHER_ALERTS
                if (lastSelectedTabId != R.id.navigation_weather) {
                    selectTabId(R.id.navigation_weather)
                } else {
                    weatherFragment.processDeepLink()
                }
            }
            "closings" -> {
                WeatherDeepLinkHelper.deeplinkType = WeatherDeepLinkHelper.Type.CLOSINGS
                if (lastSelectedTabId != R.id.navigation_weather) {
                    selectTabId(R.id.navigation_weather)
                } else {
                    weatherFragment.processDeepLink()
                }
            }
            "settings" -> {
                // "settings" opens the tools tab.
                selectTabId(R.id.navigation_tools)
            }
        }
    }
}
