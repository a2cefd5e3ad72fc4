/*
 * Hosts a continuous video player as a child fragment and passes its events to outside listeners.
 * The factory packs the source, playback style and starting item into arguments; onCreate resets
 * the activity-scoped view model and feeds it those values, then observes its view state. The
 * first state that carries videos creates the child player, attaches it to the content container
 * and configures it; later states only update currentState. Pause, resume and command calls, and
 * the child's fullscreen and video-switch events, all go through that child once it exists.
 */
package com.fenbevex.newsapps.fragment.video.continuous

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import com.google.gson.Gson
import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.databinding.FragmentContinuousVideoPlaybackContainerBinding
import com.fenbevex.newsapps.fragment.base.BaseFragment
import com.fenbevex.newsapps.model.news.NewsItem
import com.fenbevex.newsapps.viewmodel.video.ContinuousPlaybackViewModel
import java.util.HashSet

private const val ARG_CONTINUOUS_PLAYBACK = "continuous_playback"
private const val ARG_VIDEO_SOURCE = "video_source"
private const val ARG_STARTING_URL = "starting_url"
private const val ARG_CURRENT_POSITION = "current_position"
private const val ARG_PLAYBACK_STYLE = "playback_style"
private const val ARG_STARTING_ITEM = "starting_item"
private const val VIDEO_FRAGMENT_TAG = "current_video_fragment"

class ContinuousVideoPlaybackContainerFragment : BaseFragment() {

    ///////////////////
    // Public Methods
    ///////////////////
    companion object {

        /**
         * This function must be supplied with a startingItem
         */
        fun createFromSourceAtPosition(source: String, startingItem: NewsItem):ContinuousVideoPlaybackContainerFragment {
            // The only public factory, so every fragment made here uses the continuous playback
            // style and never sets a starting URL.
            val fragment = createFromSource(source, startingItem, ARG_CONTINUOUS_PLAYBACK)
            return fragment
        }

        private fun createFromSource(source: String, startingItem: NewsItem?, playbackStyle: String): ContinuousVideoPlaybackContainerFragment {
            val fragment = ContinuousVideoPlaybackContainerFragment()
            val args = Bundle()
                .apply {
                    putString(Args.VIDEO_SOURCE, source)
                    putString(Args.PLAYBACK_STYLE, playbackStyle)
                    putString(ARG_STARTING_ITEM, Gson().toJson(startingItem))
                }
            fragment.arguments = args
            // startingItem is also put in the arguments, so a fragment recreated by the system
            // reads it back in onCreate.
            fragment.startingItem = startingItem
            return fragment
        }
    }

    interface Listener {

        fun switchedToVideo(video: NewsItem)

        /**
         *
         * @param enter If true we should enter fullscreen. Otherwise we should leave fullscreen
         */
        fun fullscreen(enter: Boolean)
    }

    /**
     * Copied into the child player only when it is created, so changing it after the first videos
     * arrive has no effect.
     */
    var autoplay: Boolean = true

    fun watchPause() {
        // The safe call makes this and the next two methods do nothing until the first state with
        // videos has created the child.
        continuousPlaybackFragment?.watchPause()
    }

    fun watchResume(manualResume: Boolean = false) {
        continuousPlaybackFragment?.watchResume(manualResume)
    }

    fun sendCommand(cmd: String) {
        continuousPlaybackFragment?.sendCommand(cmd)
    }
    ////////////////////
    // Private methods
    ////////////////////

    private val videoSource: String by lazy {
        // With no arguments this is an empty string, but if arguments exist without the source key
        // the !! throws.
        arguments?.let {
            requireArguments().getString(Args.VIDEO_SOURCE)!!
        } ?: ""
    }

    // optional: only supplied when starting from a specific URL
    private val startingUrl: String? by lazy {
        // The factory never writes this key, so it is null for fragments built by
        // createFromSourceAtPosition.
        arguments?.let {
            requireArguments().getString(Args.STARTING_URL)
        }
    }

    ////////////////////
    // Private Fields
    ////////////////////

    private var _viewBinding: FragmentContinuousVideoPlaybackContainerBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, while the backing field is null.
     */
    private val viewBinding get() = _viewBinding!!

    /**
     * Left null, the child keeps its own default; otherwise it is passed on right after the child
     * is attached.
     */
    var startMuted:Boolean? = null
    /**
     * Set once the child player exists, so later view states do not rebuild it.
     */
    private var loaded = false
    var startingItem: NewsItem? = null
    /**
     * Shared with the hosting activity and its other fragments, which is why onCreate resets it
     * before setting new values.
     */
    private val viewModel: ContinuousPlaybackViewModel by activityViewModels()

    /**
     * Only restored from saved state and written back when state is saved.
     */
    private var currentPosition = 0
    private var currentState: ContinuousPlaybackViewModel.ContinuousPlayViewState? = null

    private lateinit var contentContainer: FrameLayout

    private var continuousPlaybackFragment:ContinuousVideoPlaybackFragment2? = null

    @Suppress("ProtectedInFinal", "MemberVisibilityCanBePrivate")
    object Args {

        // required:
        const val PLAYBACK_STYLE: String = ARG_PLAYBACK_STYLE
        const val VIDEO_SOURCE: String = ARG_VIDEO_SOURCE

        // optional:
        const val STARTING_URL: String = ARG_STARTING_URL
        const val CURRENT_POSITION: String = ARG_CURRENT_POSITION

        const val CONTINUOUS_PLAYBACK: String = ARG_CONTINUOUS_PLAYBACK

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        savedInstanceState?.let {startFromSavedInstanceState(it)}
        // The reset must come before the setters so they are not cleared by it.
        viewModel.reset()
        viewModel.setStartingUrl(startingUrl)
        // The field is null when the system recreates the fragment, so the item is read back from
        // the JSON stored in the arguments instead.
        viewModel.setStartingItem(startingItem ?: Gson().fromJson(arguments?.getString(ARG_STARTING_ITEM), NewsItem::class.java))
        viewModel.setVideoSource(videoSource)
        // Observed with the fragment's lifecycle, so states arrive only once it is started, after
        // onCreateView has set contentContainer.
        viewModel.viewState.observe(this) {
            it?.let(::renderState)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _viewBinding = FragmentContinuousVideoPlaybackContainerBinding.inflate(inflater, container, false)
        contentContainer = viewBinding.contentContainer
        return viewBinding.root
    }

    override fun onPause() {
        super.onPause()
        viewModel.pause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt(Args.CURRENT_POSITION, currentPosition)
        super.onSaveInstanceState(outState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _viewBinding = null
    }

    private fun startFromSavedInstanceState(savedInstanceState: Bundle) {
        currentPosition = savedInstanceState.getInt(Args.CURRENT_POSITION, 0)
    }

    private fun renderState(viewState: ContinuousPlaybackViewModel.ContinuousPlayViewState?) {
        currentState = viewState
        val videos: List<NewsItem> = currentState?.videos ?: listOf()
        val startingPosition: Int = currentState?.startingPosition ?: 0
        // With no state, ads fall back to a cadence of 2 and empty base URL and unit ID strings.
        val adCadence: Int = currentState?.adCadence ?: 2
        val adBase: String = currentState?.baseUrl() ?: ""
        val adID: String = currentState?.fullAdUnitID() ?: ""

        val adInfo = ContinuousVideoPlaybackFragment2.AdInfo(
            adCadence,
            adBase,
            adID
        )
        val loopingEnabled = currentState?.isLoopingEnabled ?: false
        // The child player is built only once, on the first state that carries videos; the error
        // toast is for a first state without videos.
        if (!loaded && videos.isNotEmpty()) {
            continuousPlaybackFragment = ContinuousVideoPlaybackFragment2.create()
            continuousPlaybackFragment?.apply {
                this.loopingEnabled = loopingEnabled
                autoplay = this@ContinuousVideoPlaybackContainerFragment.autoplay
                // Events from the child go through compositeListener, so listeners added after
                // creation still receive them.
                addListener(object: ContinuousVideoPlaybackFragment2.Listener {
                    override fun fullscreen(enter: Boolean) {
                        compositeListener.fullscreen(enter)
                    }

                    override fun switchedToVideo(video: NewsItem) {
                        compositeListener.switchedToVideo(video)
                    }
                })
            }

            childFragmentManager.beginTransaction().apply {
                replace(contentContainer.id, continuousPlaybackFragment!!, VIDEO_FRAGMENT_TAG)
                // commitNow attaches the child at once, so the setters that follow act on a
                // fragment that is already added.
                commitNow()
            }
            startMuted?.let {
                continuousPlaybackFragment?.setStartMuted(it)
            }
            continuousPlaybackFragment?.apply {
                setAdInfo(adInfo)
                setAllVideos(videos)
                setStartingPosition(startingPosition)
            }
            loaded = true
        }
        else if (!loaded) {
            // Shown for every state without videos that arrives before the player is loaded, not
            // just once.
            Toast.makeText(requireContext(), getString(R.string.continuous_video_playback_error), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Being a set, adding the same listener twice registers it once, and the order of notification
     * is not defined.
     */
    private val listeners: MutableSet<Listener> = HashSet()

    /**
     * Receives the child player's events and passes each one to every registered listener.
     */
    private val compositeListener = object: Listener {
        override fun switchedToVideo(video: NewsItem) {
            listeners.forEach { it.switchedToVideo(video) }
        }

        override fun fullscreen(enter: Boolean) {
            listeners.forEach { it.fullscreen(enter) }
        }
    }

    fun addListener(listener: Listener) {
        listeners.add(listener)
    }

    fun removeListener(listener: Listener) {
        listeners.remove(listener)
    }

}
