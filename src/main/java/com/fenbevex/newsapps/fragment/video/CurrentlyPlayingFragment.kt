/*
 * Shows the video being played, with a player container, a title and a details section, in either
 * a phone or a tablet layout. Observers on the shared WatchViewModel start a new
 * ContinuousVideoPlaybackContainerFragment when startVideo emits, and update the title when
 * currentVideo changes. The player reports back through the Listener callbacks, which push the
 * current video into the view model or toggle tablet fullscreen through the parent
 * WatchTabFragment. The player is sized by showPortrait and showLandscape, and after rotation by a
 * one-shot global layout listener.
 */
package com.fenbevex.newsapps.fragment.video

import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.activityViewModels
import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.activity.newstabs.NewsTabsActivity
import com.fenbevex.newsapps.databinding.FragmentVideoCurrentPlayingBinding
import com.fenbevex.newsapps.databinding.FragmentVideoCurrentPlayingTabletBinding
import com.fenbevex.newsapps.fragment.base.BaseFragment
import com.fenbevex.newsapps.fragment.video.continuous.ContinuousVideoPlaybackContainerFragment
import com.fenbevex.newsapps.model.news.NewsItem
import com.fenbevex.newsapps.utils.base.Utils
import com.fenbevex.newsapps.viewmodel.video.WatchViewModel
import kotlin.math.roundToInt

// Aspect ratio for video frame
private const val VIDEO_ASPECT_RATIO = 1.78

// Share of the screen height used by the video frame in landscape and portrait
private const val VIDEO_FRAME_SCREEN_PERCENT_LANDSCAPE: Float = 0.60f

private const val VIDEO_FRAME_SCREEN_PERCENT_PORTRAIT: Float = 0.40f

// Content padding in dp
private const val CONTENT_PADDING = 15F

class CurrentlyPlayingFragment : BaseFragment(), ContinuousVideoPlaybackContainerFragment.Listener {

    private var _viewBinding: FragmentVideoCurrentPlayingBinding? = null
    private val viewBinding get() = _viewBinding!!

    /**
     * Only one of the two bindings is inflated, chosen by Utils.isTablet, and the lateinit views
     * below are filled from that one, so the rest of the class never checks which layout is in
     * use.
     */
    private var _viewBindingTablet: FragmentVideoCurrentPlayingTabletBinding? = null
    private val viewBindingTablet get() = _viewBindingTablet!!

    private lateinit var videoPlaybackFragmentContainer: FrameLayout
    private lateinit var videoDetailsLayout: LinearLayoutCompat
    private lateinit var titleText: TextView
    private lateinit var liveVideoLayout: FrameLayout
    private var continuousPlaybackFragment: ContinuousVideoPlaybackContainerFragment? = null
    /**
     * This class only reads the flag. When it is true, showPortrait and showLandscape size the
     * player to MATCH_PARENT in both directions, and the insets listener sends toggle_fullscreen
     * once a system bar has a non-zero inset.
     */
    var tabletFullscreen: Boolean = false

    companion object {
        fun create() = CurrentlyPlayingFragment()
    }

    val viewModel: WatchViewModel by activityViewModels()

    /**
     * Casts the host to NewsTabsActivity, so adding this fragment to any other activity throws
     * ClassCastException; false is passed to lockDevicePortrait before any view exists.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (requireActivity() as NewsTabsActivity).lockDevicePortrait(false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val context = requireContext()
        return if (Utils.isTablet(context)) {
            _viewBindingTablet = FragmentVideoCurrentPlayingTabletBinding.inflate(inflater, container, false)
            titleText = viewBindingTablet.textTitle
            videoPlaybackFragmentContainer = viewBindingTablet.frameLayoutVideoPlaybackFragmentContainer
            videoDetailsLayout = viewBindingTablet.linearLayoutVideoDetails
            liveVideoLayout = viewBindingTablet.frameLayoutLiveVideo
            viewBindingTablet.root
        } else {
            _viewBinding = FragmentVideoCurrentPlayingBinding.inflate(inflater, container, false)
            titleText = viewBinding.textTitle
            videoPlaybackFragmentContainer = viewBinding.frameLayoutVideoPlaybackFragmentContainer
            videoDetailsLayout = viewBinding.linearLayoutVideoDetails
            liveVideoLayout = viewBinding.frameLayoutLiveVideo
            viewBinding.root
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showPortrait()
        // The insets listener is installed only on API 30 and above. Returning CONSUMED stops the
        // insets from being passed on to the container's child views.
        if (Build.VERSION.SDK_INT >= 30) {
            ViewCompat.setOnApplyWindowInsetsListener(videoPlaybackFragmentContainer) { _, windowInsets ->
                windowInsets.getInsets(WindowInsetsCompat.Type.systemBars()).apply {
                    if ((top > 0 || bottom > 0) && isTablet() && tabletFullscreen) {
                        continuousPlaybackFragment?.sendCommand("toggle_fullscreen")
                    }
                }
                WindowInsetsCompat.CONSUMED
            }
        }

        // Each emission swaps in a fresh playback fragment, so the autoplay and mute flags come
        // from the emitted data rather than from the previous player. The live-video layout is
        // shown only when itemType equals "live-video" exactly.
        viewModel.startVideo.observe(viewLifecycleOwner) { data ->
            val shelf = data.shelfSource
            val item = data.newsItem
            val autoplay = data.autoplay
            val startMuted = data.startMuted
            titleText.text = item.title
            if (item.itemType != null && item.itemType == "live-video") {
                liveVideoLayout.visibility = View.VISIBLE
            } else {
                liveVideoLayout.visibility = View.GONE
            }
            showVideoPlaybackFragment(shelf, item, autoplay, startMuted)
        }

        // Also fires after switchedToVideo stores a new item, so the title follows the player and
        // an accessibility announcement is sent.
        viewModel.currentVideo.observe(viewLifecycleOwner) { video ->
            titleText.text = video.title
            requireBaseActivity().sendAccessibilityEvent(getString(R.string.ed_playing))
        }

    }

    override fun onPause() {
        super.onPause()

        // The listener is detached while paused and attached again on resume, so player callbacks
        // that arrive in between do not reach this fragment.
        continuousPlaybackFragment?.removeListener(this)
    }

    override fun onResume() {
        super.onResume()

        continuousPlaybackFragment?.addListener(this)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Resize video playback layout after screen rotates...
        requireView().viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            // The new sizes depend on the rotated layout being measured, so the work waits for the
            // next global layout pass. Tablets match neither branch, so on a tablet this pass only
            // removes the listener, which runs once.
            override fun onGlobalLayout() {
                when {
                    (!isTablet() && !isLandscape()) -> {
                        // Phone portrait: full screen width and a height from the 1.78 ratio, e.g.
                        // 1080 px wide gives 1080 / 1.78 = 606.7, rounded to 607 px.
                        videoPlaybackFragmentContainer.layoutParams.apply {
                            width = Utils.getWidthPx(requireContext())
                            height = (Utils.getWidthPx(requireContext()) / 1.78).roundToInt()

                            videoPlaybackFragmentContainer.layoutParams = this
                        }
                        requireView().setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.color_primary))
                        requireActivity().window.statusBarColor = ContextCompat.getColor(requireContext(), R.color.color_primary_alt)
                        requireActivity().window.navigationBarColor = ContextCompat.getColor(requireContext(), R.color.color_primary)
                    }
                    (!isTablet() && isLandscape()) -> {
                        videoPlaybackFragmentContainer.layoutParams.apply {
                            // Phone landscape keeps the measured height and derives the width,
                            // e.g. a 720 px tall container gives 720 * 1.78 = 1281.6, rounded to
                            // 1282 px.
                            width = (videoPlaybackFragmentContainer.height * 1.78).roundToInt()

                            videoPlaybackFragmentContainer.layoutParams = this
                        }
                        requireView().setBackgroundColor(Color.BLACK)
                        requireActivity().window.statusBarColor = Color.BLACK
                        requireActivity().window.navigationBarColor = Color.BLACK
                    }
                }
                requireView().viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _viewBinding = null
        _viewBindingTablet = null
    }

    fun watchPause() {
        continuousPlaybackFragment?.watchPause()
    }

    fun watchResume(manualResume: Boolean = false) {
        continuousPlaybackFragment?.watchResume(manualResume)
    }

    /**
     * On tablets that are not in fullscreen, the player takes the screen width minus a share of it
     * (60% in landscape, 40% in portrait), and its height is derived from that width. On phones
     * only the height is set. Every path ends by making the details section visible.
     */
    fun showPortrait() {
        if (isTablet()) {
            if (tabletFullscreen) {
                showFullscreen()
            } else {
                val adjust = if (isLandscape()) .6f else .4f

                val params = videoPlaybackFragmentContainer.layoutParams
                // E.g. if Utils.getWidth returns 1000 in landscape, 1000 - 600 = 400 remains, and
                // dipToPx converts that value before the height is derived from it.
                params.width = Utils.dipToPx(requireContext(), Utils.getWidth(requireContext()) - (Utils.getWidth(requireContext()) * adjust))
                params.height = Utils.getTabletVideoFrameHeight(params.width).toInt()
                videoPlaybackFragmentContainer.layoutParams = params
            }
        } else {
            val params = videoPlaybackFragmentContainer.layoutParams
            params.height = Utils.dipToPx(requireContext(), Utils.getPhoneVideoFrameHeight(requireContext()))
            videoPlaybackFragmentContainer.layoutParams = params
        }
        videoDetailsLayout.visibility = View.VISIBLE
    }

    /**
     * Outside fullscreen, the player fills the parent's height, keeps its current width and hides
     * the details.
     */
    fun showLandscape() {
        if (tabletFullscreen) {
            showFullscreen()
        } else {
            videoPlaybackFragmentContainer.layoutParams.apply {
                height = ViewGroup.LayoutParams.MATCH_PARENT

                videoPlaybackFragmentContainer.layoutParams = this
            }

            videoDetailsLayout.visibility = View.GONE
        }
    }

    private fun showFullscreen() {
        videoPlaybackFragmentContainer.layoutParams.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.MATCH_PARENT

            videoPlaybackFragmentContainer.layoutParams = this
        }

        videoDetailsLayout.visibility = View.GONE
    }

    fun showLandscapeTablet() {
        showPortrait()
    }

    /**
     * Does nothing unless the parent is a WatchTabFragment, and the root view must be a
     * LinearLayoutCompat or the cast throws. Entering sets the padding to zero, and leaving
     * restores 15 dp on every side.
     */
    private fun tabletFullscreen(enter: Boolean) {
        if (parentFragment is WatchTabFragment) {
            val watchTabFragment = parentFragment as WatchTabFragment
            if (enter) {
                (requireView() as LinearLayoutCompat).setPadding(0, 0, 0, 0)
                watchTabFragment.enterTabletFullscreen()
            } else {
                val padding = Utils.dipToPx(requireContext(), 15F)
                (requireView() as LinearLayoutCompat).setPadding(padding,padding,padding,padding)
                watchTabFragment.exitTabletFullscreen()
            }
        }
    }

    /**
     * The new fragment replaces any previous player in the container. Because commit only
     * schedules the transaction, the listener and the autoplay and startMuted fields are set on
     * the instance before the transaction runs.
     */
    private fun showVideoPlaybackFragment(source: String, videoNewsItem: NewsItem, autoplay: Boolean, startMuted: Boolean) {
        val videoPlaybackFragment = ContinuousVideoPlaybackContainerFragment.createFromSourceAtPosition(source, videoNewsItem)

        childFragmentManager.beginTransaction().apply {
            replace(R.id.frame_layout_video_playback_fragment_container, videoPlaybackFragment)
            commit()
        }

        videoPlaybackFragment.addListener(this)

        continuousPlaybackFragment = videoPlaybackFragment

        continuousPlaybackFragment?.apply {
            this.autoplay = autoplay
            this.startMuted = startMuted
        }
    }

    /**
     * Player callback: stores the new video in the shared view model, which drives the
     * currentVideo observer above.
     */
    override fun switchedToVideo(video: NewsItem) {
        viewModel.setCurrentVideo(video)
    }

    override fun fullscreen(enter: Boolean) {
        tabletFullscreen(enter)
    }
}
