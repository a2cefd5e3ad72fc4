/*
 * Shows a list of news videos one after another by hosting one child VideoPlaybackFragment at a
 * time and replacing it with a new one for the next item when a video ends, wrapping to the start
 * if loopingEnabled is set. The three setters and onViewCreated all call showIfValid, so playback
 * starts from whichever of these calls comes last, once the fragment is added, ad info is set, a
 * start position is chosen and the list is non-empty. Each new child gets its own listener that
 * logs ad and watch-time analytics, forwards events through compositeListener to every registered
 * Listener and advances on end. Fullscreen and mute state carry over from the outgoing child,
 * except that a pending startMuted value overrides mute once.
 */
package com.fenbevex.newsapps.fragment.video.continuous

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.fenbevex.newsapps.databinding.FragmentContinuousVideoPlaybackBinding
import com.fenbevex.newsapps.fragment.base.BaseFragment
import com.fenbevex.newsapps.fragment.video.VideoPlaybackFragment
import com.fenbevex.newsapps.model.analytics.Analytic
import com.fenbevex.newsapps.model.analytics.WatchTimeAnalytics
import com.fenbevex.newsapps.model.news.NewsItem
import com.fenbevex.newsapps.model.video.VideoPlaybackListener

import java.util.LinkedList

private const val ALMOST_DONE_PROGRESS = 0.95 // Progress at which point we consider a video to be "almost done"

private const val QUARTER_PROGRESS = 0.25 // Progress at which point we consider a video to be past the 25% mark

/**
 * Cadence used by showAds when adInfo is null; with 2, ads qualify on play counts 0, 2, 4 and so
 * on.
 */
private const val DEFAULT_AD_CADENCE = 2

class ContinuousVideoPlaybackFragment2 : BaseFragment() {
    companion object {
        /**
         * The same tag is used by replace and findFragmentByTag, so at most one child player is
         * found at a time.
         */
        private const val VIDEO_FRAGMENT_TAG = "video_fragment"
        private const val LOG_TAG_SHOW_ADS_VIDEO = "Show ads for video"
        private const val LOG_TAG_SHOW_ADS_LIVE_VIDEO = "Show ads for live-video"
        private const val LOG_MSG_VIDEO_PERCENT_FORMAT = "Video percent is %f"
        private const val LOG_MSG_SHOW_IF_VALID_FORMAT = "showIfValid %b"
        private const val LOG_TAG_WATCH_TIME = "Watch Time"

        fun create() = ContinuousVideoPlaybackFragment2()
    }

    /**
     * Only adCadence is read in this class.
     */
    class AdInfo(
        val adCadence: Int,
        val baseUrl: String,
        val adUnit: String
    )

    /**
     * Every method has an empty default body, so implementers override only the events they need.
     */
    interface Listener {
        fun adPlay() {}
        fun adEnded() {}
        fun adPause() {}
        fun adResume() {}

        fun videoPlay() {}
        fun videoResume() {}
        fun videoPause() {}
        fun videoEnded() {}
        fun videoStopped() {}

        fun fullscreen(enter: Boolean) {}
        fun error() {}
        fun finishedAllVideos() {}
        fun switchedToVideo(video: NewsItem) {}
    }

    /**
     *  This is a way of rapidly switching between videoPlayers in a continuous fashion.  Caller must
     *  1. setAllVideos     (List of videos to switch between)
     *  2. setStartingPosition ( index in list)
     *  3. setAdInfo        ( ad cadence settings )
     */

    /**
     * Loop around to the beggining after displaying all videos.
     */
    var loopingEnabled = false

    /**
     * Filled only by setAllVideos, which appends; nothing in this class clears it.
     */
    private val allVideos = ArrayList<NewsItem>()

    /**
     * Counts players created; showAds reads it before the increment, so the first video sees 0,
     * and 0 % cadence is 0, which makes the first video eligible for ads.
     */
    private var videoPlayCount: Int = 0

    private val listeners = LinkedList<Listener>()

    private var adInfo : ContinuousVideoPlaybackFragment2.AdInfo? = null

    /**
     * -1 means no start position yet; valid requires a value of at least 0.
     */
    private var currentPosition = -1
    private lateinit var continuousRootView: FrameLayout

    private var _viewBinding: FragmentContinuousVideoPlaybackBinding? = null
    /**
     * Throws if used outside the span from onCreateView to onDestroyView.
     */
    private val viewBinding get() = _viewBinding!!

    /**
     * Null until the first child is committed; the lookup goes through childFragmentManager each
     * time rather than caching the child.
     */
    private val currentPlaybackFragment
        get() = childFragmentManager.findFragmentByTag(VIDEO_FRAGMENT_TAG) as VideoPlaybackFragment?

    var showFullscreenButton = true

    /**
     * Copied onto each new player as it is created, so changing it affects only later switches.
     */
    var autoplay = true

    // One-time mute state for the next video shown; when set it overrides
    // the mute state carried over from the previous player
    private var startMuted: Boolean? = false

    // Private listener which receives call backs from each video fragment and delegates
    // them out to our listener(s).  Basically a composite of all video fragment listeners.
    private val compositeListener = object: Listener {
        override fun adPlay() {
            listeners.forEach { it.adPlay() }
        }

        override fun adEnded() {
            listeners.forEach { it.adEnded() }
        }

        override fun adPause() {
            listeners.forEach { it.adPause() }
        }

        override fun adResume() {
            listeners.forEach { it.adResume() }
        }

        override fun videoPlay() {
            listeners.forEach { it.videoPlay() }
        }

        override fun videoResume() {
            listeners.forEach { it.videoResume() }
        }

        override fun videoPause() {
            listeners.forEach { it.videoPause() }
        }

        override fun videoEnded() {
            listeners.forEach { it.videoEnded() }
        }

        override fun videoStopped() {
            listeners.forEach { it.videoStopped() }
        }

        override fun fullscreen(enter: Boolean) {
            listeners.forEach { it.fullscreen(enter) }
        }

        override fun error() {
            listeners.forEach { it.error() }
        }

        override fun finishedAllVideos() {
            listeners.forEach { it.finishedAllVideos() }
        }

        override fun switchedToVideo(video: NewsItem) {
            listeners.forEach { it.switchedToVideo(video) }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _viewBinding = FragmentContinuousVideoPlaybackBinding.inflate(inflater, container, false)

        continuousRootView = viewBinding.continuousVideoRoot

        return viewBinding.root
    }

    /**
     * Asks the current video player to take focus.
     */
    fun requestVideoPlayerFocus() {
        currentPlaybackFragment?.focusPlayer()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Setters called before the view existed could not start playback, so the check is retried
        // here.
        showIfValid()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Drops the binding so views of the destroyed hierarchy are not held.
        _viewBinding = null
    }

    /**
     * Both watch calls pass through to the current child and do nothing when there is none.
     */
    fun watchPause() {
        currentPlaybackFragment?.watchPause()
    }

    fun watchResume(manualResume: Boolean = false) {
        currentPlaybackFragment?.watchResume(manualResume)
    }

    fun muted() : Boolean {
        // Reports false when no child player exists.
        return currentPlaybackFragment?.isMuted() ?: false
    }

    override fun onDestroy() {
        super.onDestroy()
        // Registered listeners do not survive destruction; callers must add them again to a new
        // instance.
        listeners.clear()
    }

    /**
     * The same listener may be added twice and then gets each event twice; removeListener removes
     * one occurrence per call.
     */
    fun addListener(listener: Listener) {
        listeners.add(listener)
    }

    fun removeListener(listener: Listener) {
        listeners.remove(listener)
    }

    /**
     * Ignored when no child player exists.
     */
    fun sendCommand(cmd: String) {
        currentPlaybackFragment?.sendCommand(cmd);
    }

    fun setAllVideos(videoList: List<NewsItem>) {
        allVideos.addAll(videoList)
        showIfValid()
    }

    fun setStartingPosition(position: Int) {
        currentPosition = position
        showIfValid()
    }

    fun setAdInfo(adInfo : ContinuousVideoPlaybackFragment2.AdInfo) {
        this.adInfo = adInfo
        showIfValid()
    }

    /**
     * Mute state to apply to the next video that is shown.
     */
    fun setStartMuted(muted: Boolean) {
        this.startMuted = muted
    }

    /**
     * Each call made while valid rebuilds the player at currentPosition, so calling a setter after
     * playback began restarts that item.
     */
    private fun showIfValid() {
        Log.d(javaClass.simpleName, String.format(LOG_MSG_SHOW_IF_VALID_FORMAT, valid))
        if(valid) {
            moveToFragmentAtPosition(currentPosition)
        }
    }

    private val valid
        get() =
            isAdded &&
                    adInfo != null &&
                    currentPosition >= 0 &&
                    allVideos.size > 0

    /**
     * With 3 videos and currentPosition 2, the candidate 3 is out of range, giving 0 when looping
     * and -1 otherwise; -1 tells videoEnded to report finishedAllVideos.
     */
    private fun nextPosition() : Int {
        return (currentPosition + 1).let {
            if (it < allVideos.size) it
            else if (loopingEnabled) 0
            else -1
        }
    }

    /**
     * Precondition: position is below allVideos.size, or the lookup below throws; valid checks
     * only that it is non-negative.
     */
    private fun moveToFragmentAtPosition(position: Int) {
        // Detaches this class from the outgoing player so its late events, such as videoEnded,
        // cannot trigger another switch.
        currentPlaybackFragment?.clearListeners()
        currentPosition = position
        val item = allVideos[position]
        val showAds = showAds(item)
        // Writes onto the shared NewsItem itself, so the flag stays on the item after this call.
        item.showFullscreenButton = this.showFullscreenButton

        val videoPlaybackFragment = VideoPlaybackFragment.fragmentForItemAndTag( item, showAds )

        // Read from the outgoing player before it is replaced; false for the first video.
        var muted = currentPlaybackFragment?.isMuted() ?: false

        // One-shot override: after use it is set to null, so later switches inherit mute from the
        // previous player.
        if( startMuted != null ) {
            muted = startMuted!!
            startMuted = null
        }

        videoPlaybackFragment.autoplay = autoplay

        videoPlaybackFragment.addCarryoverState(currentPlaybackFragment?.isFullscreen() ?: false, muted)

        videoPlaybackFragment.addListener(object: VideoPlaybackListener {
            override fun adPlay() {
                compositeListener.adPlay()
                // Compared case-sensitively here, while showAds ignores case.
                if (videoPlaybackFragment.newsItem.itemType == "live-video") {
                    analytics.log(Analytic.LIVE_VIDEO_AD_START)
                } else {
                    analytics.log(Analytic.VIDEO_AD_START)
                }
            }

            override fun adEnded() {
                compositeListener.adEnded()
                if (videoPlaybackFragment.newsItem.itemType == "live-video") {
                    analytics.log(Analytic.LIVE_VIDEO_AD_END)
                    analytics.log(Analytic.LIVE_VIDEO_AD_COMPLETE)
                } else {
                    analytics.log(Analytic.VIDEO_AD_END)
                    analytics.log(Analytic.VIDEO_AD_COMPLETE)
                }
            }

            override fun adPause() {
                compositeListener.adPause()
            }

            override fun adResume() {
                compositeListener.adResume()
            }

            override fun videoPlay() {
                compositeListener.videoPlay()
            }

            override fun videoResume() {
                compositeListener.videoResume()
            }

            override fun videoStopped() {
                compositeListener.videoStopped()
            }

            override fun fullscreen(enter: Boolean) {
                compositeListener.fullscreen(enter)
            }

            override fun videoPause() {
                // Progress is read from the player before listeners are told of the pause.
                pausedAt(videoPlaybackFragment.position, videoPlaybackFragment.duration)
                compositeListener.videoPause()
            }

            /***
             * Reports watch-time progress analytics for non-live videos.
             */
            private fun pausedAt(stopPosition: Long, length: Long) {
                if (videoPlaybackFragment.newsItem.itemType == "live-video"){
                     return
                }
                // Long divided by Float gives a float ratio: 30000 of 60000 is 0.5; a zero length
                // yields NaN or Infinity.
                val progress = stopPosition / length.toFloat()
                Log.i(LOG_TAG_WATCH_TIME, String.format(LOG_MSG_VIDEO_PERCENT_FORMAT, progress))
                // Below 25 percent nothing is logged; a NaN ratio also fails this test.
                if( progress >= QUARTER_PROGRESS) {
                    val watchTimeAnalytics = WatchTimeAnalytics.getAnalytics()
                    // Buckets by lower bound: 0.3 logs VIDEO_25, 0.8 logs VIDEO_75 and 0.95 or
                    // more logs VIDEO_COMPLETE.
                    when {
                        progress < 0.50 -> watchTimeAnalytics.log(Analytic.VIDEO_25)
                        progress < 0.75 -> watchTimeAnalytics.log(Analytic.VIDEO_50)
                        progress < ALMOST_DONE_PROGRESS -> watchTimeAnalytics.log(Analytic.VIDEO_75)
                        else -> watchTimeAnalytics.log(Analytic.VIDEO_COMPLETE)
                    }
                }
            }

            // VIDEO_COMPLETE is logged here for every item type, live items included, unlike
            // pausedAt.
            override fun videoEnded() {
                compositeListener.videoEnded()
                val watchTimeAnalytics = WatchTimeAnalytics.getAnalytics()
                watchTimeAnalytics.log(Analytic.VIDEO_COMPLETE)

                nextPosition().let {
                    if ( it >= 0) {
                        moveToFragmentAtPosition(it)
                        currentPosition = it
                    } else {
                        // Reached only when looping is off and the last item has ended; the
                        // finished player stays in place.
                        compositeListener.finishedAllVideos()
                    }
                }
            }

            override fun error() {
                compositeListener.error()
            }
        })


        // replace removes the old child under the same tag; commit runs asynchronously, so the new
        // child is not attached when this method returns.
        childFragmentManager.beginTransaction().apply {
            replace(continuousRootView.id, videoPlaybackFragment, VIDEO_FRAGMENT_TAG)
            commit()
        }

        // Listeners hear of the switch before the transaction has run.
        compositeListener.switchedToVideo(item)

        videoPlayCount++
    }

    /**
     * Ads require a positive cadence, a play count divisible by it and the config flag for the
     * item's type; with cadence 3 a video qualifies on counts 0, 3 and 6, and items other than
     * video or live-video never do.
     */
    private fun showAds(newsItem: NewsItem) : Boolean {
        val adCadence = this.adInfo?.adCadence ?: DEFAULT_AD_CADENCE
        var showAds = false
        val config = (configuration.adsEnabled3)
        when {
            newsItem.itemType.equals(
                "live-video",
                ignoreCase = true
            ) -> showAds = config.live.also { Log.i(LOG_TAG_SHOW_ADS_LIVE_VIDEO, it.toString()) }
            newsItem.itemType.equals(
                "video",
                ignoreCase = true
            ) -> showAds = config.vod.also{ Log.i(LOG_TAG_SHOW_ADS_VIDEO, it.toString()) }
            else -> showAds = false
        }

        // A cadence of 0 or less turns ads off and avoids dividing by zero.
        return (adCadence > 0) && (videoPlayCount % adCadence == 0) && showAds
    }
}
