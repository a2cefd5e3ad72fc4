package com.fenbevex.newsapps.fragment.base

import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import androidx.annotation.CallSuper
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import com.google.android.material.appbar.AppBarLayout
import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.activity.base.BaseActivity
import com.fenbevex.newsapps.activity.newstabs.NewsTabsActivity
import com.fenbevex.newsapps.activity.search.SearchActivity
import com.fenbevex.newsapps.dagger.DiComponentProvider
import com.fenbevex.newsapps.model.analytics.manager.Analytics
import com.fenbevex.newsapps.model.configuration.v3.NewsConfiguration
import com.fenbevex.newsapps.model.userhub.manager.IUserhubManager
import com.fenbevex.newsapps.repository.bookmarks.BookmarksRepository
import com.fenbevex.newsapps.repository.preferences.PreferenceRepository
import com.fenbevex.newsapps.service.analytics.AnalyticsService
import com.fenbevex.newsapps.service.search.Scope
import com.fenbevex.newsapps.utils.base.Utils
import com.fenbevex.newsapps.view.base.ToolbarView
import com.fenbevex.newsapps.viewmodel.weather.WeatherViewModel
import io.reactivex.disposables.Disposable
import javax.inject.Inject

/**
 * Prefixed to the "weather" path to build the deep link "/weather".
 */
private const val SLASH = "/"

/**
 * Base for the app's fragments. It injects shared dependencies in onCreate, relays app bar offsets
 * to registered listeners and disposes subscriptions in onDestroy.
 */
abstract class BaseFragment : Fragment(), BaseActivity.ArticleListStateListener, AppBarLayout.OnOffsetChangedListener {

    @Inject
    lateinit var configuration: NewsConfiguration

    @Inject
    lateinit var analytics: Analytics

    @Inject
    lateinit var bookmarksRepository: BookmarksRepository

    @Inject
    lateinit var userHubManager: IUserhubManager

    @Inject
    lateinit var prefsRepository: PreferenceRepository

    @Inject
    lateinit var sharedPreferences: SharedPreferences

    @Inject
    lateinit var analyticsService: AnalyticsService

    protected var appBar: AppBarLayout? = null

    /**
     * null - no offset change event so far
     * pair<AppBarLayout, offset> - Currently listened AppBarLayout and its offset
     */
    protected var appBarOffsetState: MutableState<Pair<AppBarLayout, Int>?> = mutableStateOf(null)

    protected var appBarOffsetListeners: HashSet<AppBarLayout.OnOffsetChangedListener> = hashSetOf()

    /**
     * Holds our subscriptions. These subscriptions are disposed when the fragment is destroyed.
     */
    protected var disposables: List<Disposable> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection happens after super.onCreate, so the lateinit fields must not be read before
        // this point. Reading them earlier throws UninitializedPropertyAccessException.
        DiComponentProvider.get().inject(this)
    }

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only runs if a subclass set appBar before calling super.onViewCreated. Assigning it
        // later means no listener is added. Every offset change fans out to all registered
        // listeners.
        appBar?.addOnOffsetChangedListener { appBarLayout, i ->
            appBarOffsetListeners.forEach { listener ->
                listener.onOffsetChanged(appBarLayout, i)
            }
        }
    }

    /**
     * Make activity full screen
     */
    protected fun hideSystemUI() {
        (requireActivity() as BaseActivity).hideSystemUI()
    }

    /**
     * Show system UI
     */
    protected fun showSystemUI() {
        (requireActivity() as BaseActivity).showSystemUI()
    }

    /**
     * Returns whether landscape mode or not.
     *
     * @return Whether is landscape mode or not
     */
    fun isLandscape(): Boolean {
        return resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    }

    /**
     * Checks to see if we are in night mode or not.
     *
     * @return Whether night mode is enabled
     */
    fun isNightMode(): Boolean {
        return Utils.isNightMode(requireContext())
    }

    /**
     * Initialize toolbar
     */
    protected fun setupToolbar(
        composeView: ComposeView,
        title: String? = null,
        weatherViewModel: WeatherViewModel,
        defaultSearchScope: Scope = Scope.STORY_SEARCH,
    ) {
        // The weather and search callbacks are captured here. The title and default scope are
        // fixed until setupToolbar is called again.
        composeView.setContent {
            ToolbarView(
                title = title,
                weatherViewModel = weatherViewModel,
                onWeatherIconClicked = { openWeather() },
                onSearchIconClicked = {
                    openSearch(defaultSearchScope)
                }
            )
        }
    }

    private fun openWeather() {
        (requireActivity() as NewsTabsActivity)
            .openDeepLink(SLASH + "weather")
    }

    private fun openSearch(defaultSearchScope: Scope = Scope.STORY_SEARCH) {
        val intent = Intent(requireActivity(), SearchActivity::class.java)
        // SearchActivity receives a boolean extra rather than the Scope itself. True means the
        // story scope; every other scope maps to false.
        intent.putExtra(
            "is_story_scope",
            defaultSearchScope == Scope.STORY_SEARCH
        )
        startActivity(intent)
    }

    /**
     * Scroll to top, should override this method for each of the corresponding fragment
     */
    open fun scrollToTop() {
        // send accessibility event
        requireBaseActivity().sendAccessibilityEvent(getString(R.string.ed_scroll_to_top))
    }

    /**
     * Scroll to certain position
     */
    open fun scrollToPos(pos: Int) {
        // do nothing here
    }

    /**
     * The activity's list position event is forwarded to scrollToPos. That method does nothing
     * unless a subclass overrides it.
     */
    override fun onArticleListPos(pos: Int) {
        scrollToPos(pos)
    }

    /**
     * Returns whether the current device is a tablet, or a mobile device. Helps simplify layout decisions
     * based on device type(s).
     *
     * @return Returns `true` if the current device is a tablet, `false` if it is a mobile device
     */
    fun isTablet() = Utils.isTablet(requireContext())

    /**
     * Returns whether larger font size is set to Large or Extra large. Helps simplify use font size scale
     * based on font size settings
     *
     * @return Returns `true` if font size is Large and XLarge, else `false`
     */
    fun isLargeFontScale(): Boolean {
        return Utils.isLargeFontScale(requireContext())
    }

    /**
     * Returns whether larger display size is set to Larger or Largest. Helps simplify use display size scale
     * based on display size settings
     *
     * @return Returns `true` if display size is Larger and Largest, else `false`
     */
    fun isLargeDisplayScale(): Boolean {
        return Utils.isLargeDisplayScale(requireContext())
    }

    /**
     * Method to determine whether the user's device is currently connected to a Wi-Fi network.
     *
     * @return True if connected to a Wi-Fi network, False otherwise
     */
    fun isWifi(): Boolean {
        return Utils.isWifiConnection(requireContext())
    }

    /**
     * Method to determine whether the user's device is currently connected to a cellular network.
     *
     * @return True if connected to a cellular network, False otherwise
     */
    fun isCellular(): Boolean {
        return Utils.isCellularConnection(requireContext())
    }

    /**
     * This throws if the fragment is detached or hosted by an activity that is not a BaseActivity.
     * The helpers below that delegate to it have the same precondition.
     */
    fun requireBaseActivity(): BaseActivity = requireActivity() as BaseActivity

    fun onInitialGlobalLayout(
        view: View,
        onGlobalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener,
    ) = requireBaseActivity().onInitialGlobalLayout(
        view,
        onGlobalLayoutListener,
    )

    fun sendAccessibilityEvent(text: String) = requireBaseActivity().sendAccessibilityEvent(text)

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        // Every change replaces the state with a new pair, so Compose readers recompose even when
        // only the offset changed. The value stays null until the first event.
        appBarOffsetState.value = appBarLayout to verticalOffset
    }

    override fun onDestroy() {
        // Each disposable is disposed once, after the fragment is fully destroyed. Subscriptions
        // that were never added to disposables are not cleared here.
        super.onDestroy()
        // clear any subscriptions when the fragment is destroyed
        for (disposable in disposables) {
            disposable.dispose()
        }
    }
}
