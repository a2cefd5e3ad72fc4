/*
 * Hosts the Watch tab, which places three child fragments (the current video, video shelves and a
 * video feed) and switches their layout between portrait, phone landscape and tablet landscape.
 * The tab host calls show and hide. The first show loads shelves and starts playback, and a saved
 * flag keeps a recreated fragment from doing that again. Each startVideo event from the
 * activity-scoped WatchViewModel creates the player fragment on demand while the tab is visible.
 * Landscape modes shrink the app bar and feed container to zero height, and showNormal restores
 * the heights captured in onViewCreated.
 */
package com.fenbevex.newsapps.fragment.video

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import com.google.android.material.appbar.AppBarLayout
import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.activity.newstabs.NewsTabsActivity
import com.fenbevex.newsapps.databinding.FragmentWatchTabBinding
import com.fenbevex.newsapps.fragment.base.BaseFragment
import com.fenbevex.newsapps.fragment.newstabs.ActiveFragment
import com.fenbevex.newsapps.model.analytics.Analytic
import com.fenbevex.newsapps.model.analytics.WatchTimeAnalytics
import com.fenbevex.newsapps.service.search.Scope
import com.fenbevex.newsapps.utils.base.Utils
import com.fenbevex.newsapps.viewmodel.video.WatchViewModel
import com.fenbevex.newsapps.viewmodel.weather.WeatherViewModel
import kotlin.math.abs

class WatchTabFragment : BaseFragment(), ActiveFragment {
    /**
     * Scoped to the activity, so this state is shared with other fragments of the same activity.
     */
    val viewModel: WatchViewModel by activityViewModels()
    private val weatherViewModel: WeatherViewModel by activityViewModels()

    /**
     * Each child is created at most once by its show method; null means it has not been added yet.
     */
    private var currentlyPlayingFragment: CurrentlyPlayingFragment? = null
    private var videoShelvesFragment: VideoShelvesFragment? = null
    private var videoFeedFragment: VideoFeedFragment? = null

    lateinit var toolbarContainer: ComposeView
    lateinit var currentlyPlayingContainer: FrameLayout
    lateinit var videoFeedContainer: ConstraintLayout

    /**
     * Captured from the inflated layout in onViewCreated so that showNormal can restore heights
     * that showLandscape set to 0.
     */
    private var appBarHeight: Int = 0
    /**
     * Kept current by the offset listener so that showNormal can put the app bar back in the state
     * it had before landscape.
     */
    private var appBarCollapsed: Boolean = false
    private var feedContainerHeight: Int = 0

    /**
     * Cleared by hide so that onResume does not resume playback while another tab is in front.
     */
    private var watchResumeOnResume: Boolean = true

    /**
     * Starts true, so no player fragment is created until show has run.
     */
    private var hidden: Boolean = true
    /**
     * Set after the first-show work in show has run; saved in the instance state so it survives
     * recreation.
     */
    private var once: Boolean = false

    private var _viewBinding: FragmentWatchTabBinding? = null
    private val viewBinding get() = checkNotNull(_viewBinding)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        once = savedInstanceState?.getBoolean(ONCE_KEY, false) ?: false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _viewBinding = FragmentWatchTabBinding.inflate(inflater, container, false)

        // appBar is an inherited field; it must be set before setupToolbar and the layout methods
        // below read it.
        appBar = viewBinding.appBar

        toolbarContainer = viewBinding.composeViewToolbar
        currentlyPlayingContainer = viewBinding.frameLayoutCurrentPlayingContainer
        videoFeedContainer = viewBinding.constraintLayoutVideoFeedContainer

        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar(
            toolbarContainer,
            "Watch",
            weatherViewModel,
            Scope.VIDEO_SEARCH
        )

        appBarHeight = appBar?.layoutParams?.height ?: 0
        feedContainerHeight = videoFeedContainer.layoutParams.height

        // showNormal also adds the feed fragment and applies the captured heights.
        showNormal()
        showVideoShelvesFragment()

        // Example: with totalScrollRange 200, offset -200 gives 0 and marks collapsed, while
        // offset -150 gives -50 and marks expanded.
        appBar?.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            appBarCollapsed = (abs(verticalOffset) - appBarLayout.totalScrollRange) == 0
        })

        // Logs the watch time so far, then logs a live or regular selection based on the item
        // type.
        viewModel.startVideo.observe(viewLifecycleOwner) {
            showCurrentlyPlayingFragment()
            WatchTimeAnalytics.logWatchTime()

            if (it.newsItem.itemType == "live-video") {
                analytics.log(Analytic.LIVE_VIDEO_SELECT)
            } else {
                analytics.log(Analytic.VIDEO_SELECT)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, any use of viewBinding fails its checkNotNull.
        _viewBinding = null
    }

    override fun onDestroy() {
        super.onDestroy()

        // Ends subscriptions such as the autoplay preference lookup, so their callbacks cannot run
        // on a destroyed fragment.
        for (d in disposables) {
            d.dispose()
        }
    }

    override fun onPause() {
        super.onPause()

        WatchTimeAnalytics.logWatchTime()
    }

    override fun onResume() {
        super.onResume()

        if (watchResumeOnResume) {
            currentlyPlayingFragment?.watchResume()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean(ONCE_KEY, once)
        super.onSaveInstanceState(outState)
    }

    private fun showCurrentlyPlayingFragment() {
        // Requires the tab to be visible, so a video started while hidden adds no player until a
        // later event.
        if (!hidden && currentlyPlayingFragment == null) {
            val fragment = CurrentlyPlayingFragment.create()
            childFragmentManager.beginTransaction()
                .replace(R.id.frame_layout_current_playing_container, fragment)
                .commit()
            currentlyPlayingFragment = fragment
        }
    }

    private fun showVideoShelvesFragment() {
        if (videoShelvesFragment == null) {
            val fragment = VideoShelvesFragment.create()
            childFragmentManager.beginTransaction()
                .replace(R.id.frame_layout_video_shelves, fragment)
                .commit()
            videoShelvesFragment = fragment
        }
    }

    private fun showVideoFeedFragment() {
        if (videoFeedFragment == null) {
            val fragment = VideoFeedFragment.create()
            // Registering the feed fragment here lets it receive app bar offset changes.
            appBarOffsetListeners.add(fragment)
            childFragmentManager.beginTransaction()
                    .replace(R.id.constraint_layout_video_feed_container, fragment)
                    .commit()
            videoFeedFragment = fragment
        }
    }

    /**
     * Phone landscape: full screen playback with system UI and tabs hidden, and with the app bar
     * and feed collapsed to zero height.
     */
    private fun showLandscape() {
        hideSystemUI()

        (activity as NewsTabsActivity).apply {
            setTabVisibility(View.GONE)
        }

        appBar?.let {
            // Layout params are reassigned, not just mutated, so that the view picks up the new
            // height.
            it.layoutParams = appBar?.layoutParams?.apply { height = 0 }
        }

        videoFeedContainer.layoutParams.apply { height = 0 }.also { layoutParams ->
            videoFeedContainer.layoutParams = layoutParams
        }

        currentlyPlayingFragment?.showLandscape()
    }

    /**
     * Tablet landscape keeps the app bar and feed sizes and only switches the two children's
     * layouts.
     */
    private fun showLandscapeTablet() {
        currentlyPlayingFragment?.showLandscapeTablet()
        videoFeedFragment?.showLandscape()
    }

    fun enterTabletFullscreen() {
        // Set before showLandscape so that the flag already reflects full screen when later layout
        // code reads it.
        currentlyPlayingFragment?.tabletFullscreen = true
        showLandscape()
    }

    fun exitTabletFullscreen() {
        // Cleared first so that showNormal brings back the system UI and tabs.
        currentlyPlayingFragment?.tabletFullscreen = false
        showNormal()
    }

    private fun showNormal() {
        showVideoFeedFragment()

        appBar?.let {
            it.layoutParams = appBar?.layoutParams?.apply { height = appBarHeight }
        }

        videoFeedContainer.layoutParams.apply { height = feedContainerHeight }.also { layoutParams ->
            videoFeedContainer.layoutParams = layoutParams
        }

        appBar?.setExpanded(!appBarCollapsed)

        // A player still in tablet full screen keeps the system UI and tabs hidden; a null player
        // counts as not full screen.
        if (currentlyPlayingFragment?.tabletFullscreen != true) {
            showSystemUI()
            (activity as NewsTabsActivity).apply {
                setTabVisibility(View.VISIBLE)
            }
        }

        currentlyPlayingFragment?.showPortrait()

        // The feed layout follows the device, so a tablet held in landscape keeps the landscape
        // feed.
        if (isTablet() && isLandscape()) {
            videoFeedFragment?.showLandscape()
        } else {
            videoFeedFragment?.showPortrait()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Configuration changes are ignored while another tab is active.
        if ((requireActivity() as NewsTabsActivity).activeFragment != this) return

        // Phone in landscape goes full screen, tablet in landscape gets the tablet layout, and any
        // portrait returns to normal.
        if (isLandscape() && !Utils.isTablet(requireContext())) {
            showLandscape()
        } else if (isLandscape()) {
            showLandscapeTablet()
        } else {
            showNormal()
        }
    }

    override fun show() {
        requireBaseActivity().title = getString(R.string.video_tab_title)

        hidden = false

        // First-show work: load the shelves, then play the combo video if one is set, otherwise
        // the default live stream, with autoplay decided by the preference.
        if (!once) {
            viewModel.loadShelfVideos(true, 0)

            if (viewModel.comboVideo != null) {
                viewModel.playComboVideoNowOrAfterData()
            } else {
                shouldAutoplay(requireContext()) { autoplay ->
                    viewModel.playDefaultLiveStreamNowOrAfterData(autoplay)
                }
            }

            once = true
        }

        // Playback resumes each time the tab is shown, not only on the first show.
        currentlyPlayingFragment?.watchResume(true)

        // On any show with a combo video set, the shelves are reloaded and the combo video is
        // played.
        if (once && viewModel.comboVideo != null) {
            viewModel.loadShelfVideos(true, 0)
            viewModel.playComboVideoNowOrAfterData()
        }

        // Phones are allowed to rotate while Watch is shown; hide locks them back to portrait.
        if (!Utils.isTablet(requireContext())) {
            (activity as NewsTabsActivity?)?.lockDevicePortrait(false)
        }

        currentlyPlayingContainer.visibility = View.VISIBLE

        // Restored so that onResume resumes playback again.
        watchResumeOnResume = true
    }

    override fun hide() {
        hidden = true

        if (!Utils.isTablet(requireContext())) {
            (activity as NewsTabsActivity?)?.lockDevicePortrait(true)
        }

        currentlyPlayingFragment?.watchPause()
        // The player is paused before its container is hidden, and watch time is logged after
        // that.
        currentlyPlayingContainer.visibility = View.GONE

        WatchTimeAnalytics.logWatchTime()

        watchResumeOnResume = false
    }

    override fun scrollToTop() {
        videoFeedFragment?.scrollToTop()
    }

    // Autoplay preference: "Never", "Always", otherwise only on Wi-Fi.
    private fun shouldAutoplay(context: Context, callback: (Boolean) -> Unit) {
        // The subscription is kept in disposables until onDestroy. Errors are swallowed, so the
        // callback may never run, and then no live stream is requested.
        disposables += (
            prefsRepository.getStringPreference("watch_autoplay", "Wi-Fi Only")
                .subscribe(
                    { autoPlayPref ->
                        val autoplay = when (autoPlayPref) {
                            "Never" -> false
                            "Always" -> true
                            else -> Utils.isWifiConnection(context)
                        }
                        // Example: "Never" gives false, "Always" gives true, and the default
                        // "Wi-Fi Only" gives true only on a Wi-Fi connection.
                        callback(autoplay)
                    }, {}
                )
        )
    }

    companion object {
        private const val ONCE_KEY = "once"
    }
}
