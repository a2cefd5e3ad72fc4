/*
 * Plays IMA-scheduled video ads on a dedicated ExoPlayer and keeps the content player in step with
 * them. The first loadAd stores the playback handler, view and listener, then builds an AdsLoader
 * whose display container holds a VideoAdPlayerImpl built from this controller. IMA then calls
 * back here twice over: as a loader and manager listener (onAdsManagerLoaded, onAdEvent,
 * onAdError), and as the ad player (loadAd with AdMediaInfo, playAd, pauseAd, resumeAd, stopAd),
 * which drive adPlayer. Player state changes come back through AdPlayerListener to the IMA
 * callbacks, the handler and the listener, while a Timer reports progress on the UI thread. The
 * handler-taking loadAd must run first, because the other paths read the lateinit playbackHandler.
 */
package com.fenbevex.newsapps.model.video.ima

import android.app.Activity
import android.content.Context
import android.net.Uri
import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.ads.interactivemedia.v3.api.AdsLoader
import com.google.ads.interactivemedia.v3.api.AdsManager
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory
import com.google.ads.interactivemedia.v3.api.player.AdMediaInfo
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.util.Clock
import com.fenbevex.newsapps.activity.base.BaseActivity
import java.util.LinkedList
import java.util.Timer
import java.util.TimerTask

/**
 * The context must be a BaseActivity for the AdMediaInfo loadAd to pass its check, and an Activity
 * for the progress timer's cast.
 */
class NewsAdsControllerImpl(val context: Context) : NewsAdsController,
        AdsLoader.AdsLoadedListener, AdEvent.AdEventListener, AdErrorEvent.AdErrorListener, NewsAdsController.NewsVideoAdPlayer {
    companion object {
        /**
         * Milliseconds, used as both the first delay and the period of the progress timer.
         */
        private const val PROGRESS_UPDATE_INTERVAL = 100
    }

    /**
     * Declared before adPlayer because createAdPlayer registers this listener, and Kotlin
     * initializes properties in declaration order; declared later, it would still be null when
     * added.
     */
    private val adPlaybackListener = AdPlayerListener()

    /**
     * Duplicates are kept, since add does no check, and remove drops only the first match.
     */
    private val adCallbacks = LinkedList<VideoAdPlayer.VideoAdPlayerCallback>()
    /**
     * Stays C.TIME_UNSET until pause() copies the ad player's position into it.
     */
    override var adPosition: Long = C.TIME_UNSET
    /**
     * Built once with the controller; nothing here builds another after release() frees it.
     */
    private val adPlayer = createAdPlayer()
    /**
     * Non-null only while progress is being reported; startTracking uses it as its guard.
     */
    private var adProgressTimer: Timer? = null


    /**
     * Set only by the handler-taking loadAd; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var playbackHandler: NewsAdsController.NewsPlaybackHandler
    private var exoPlayerView: PlayerView? = null
    var listener: NewsAdsController.NewsAdEventListener? = null
    private var adsLoader: AdsLoader? = null
    private var adsManager: AdsManager? = null
    private var adMediaSource: MediaSource? = null
    private var adMediaInfo: AdMediaInfo? = null
    /**
     * Set by ALL_ADS_COMPLETED and by any ad error, and never cleared, so isPlayingAd stays false
     * from then on.
     */
    private var allAdsCompleted = false
    private var imaPaused = false
    private var imaVideoAdPlayer: VideoAdPlayerImpl? = null
    private var notifiedPlay = false

    /**
     * Example: after CONTENT_PAUSE_REQUESTED, imaPaused is true and allAdsCompleted false, giving
     * true; after an ad error, allAdsCompleted is true, giving false even though imaPaused is
     * still true.
     */
    override val isPlayingAd: Boolean
        get() = imaPaused && !allAdsCompleted

    override fun loadAd(playbackHandler: NewsAdsController.NewsPlaybackHandler, adTagUrl: String, exoPlayerView: PlayerView, listener: NewsAdsController.NewsAdEventListener) {
        this.playbackHandler = playbackHandler
        this.exoPlayerView = exoPlayerView
        this.listener = listener
        // A muted content player gives volume 0f, otherwise 1f, set before the request so the
        // first ad starts at the matching level.
        adPlayer.volume = if (playbackHandler.isPlayerMuted) 0f else 1f
        makeAdRequest(adTagUrl)
    }

    /**
     * Pause the video ad
     */
    override fun pause() {
        // Listeners come off before the manager pauses, so events raised while paused are not
        // handled here; the position is saved into adPosition.
        adsLoader?.removeAdsLoadedListener(this)
        adsManager?.removeAdErrorListener(this)
        adsManager?.removeAdEventListener(this)
        adsManager?.pause()
        adPosition = adPlayer.currentPosition
    }


    /**
     * Resume the video ad
     */
    override fun resume() {
        // Reattaches what pause() removed, then resumes the manager.
        adsLoader?.addAdsLoadedListener(this)
        adsManager?.addAdEventListener(this)
        adsManager?.addAdErrorListener(this)
        adsManager?.resume()
    }

    /**
     * Remove any listeners we've set up with the IMA sdk
     * Destroy all resources and release any reference
     */
    override fun release() {
        // Listeners are detached before destroy() so no manager event reaches this object during
        // teardown; stopTracking then ends progress posts before the player is released.
        adsManager?.removeAdEventListener(this)
        adsManager?.removeAdErrorListener(this)
        adsLoader?.removeAdsLoadedListener(this)
        adsManager?.destroy()
        stopTracking()
        adPlayer.removeListener(adPlaybackListener)
        adPlayer.release()
        adsManager = null
        adsLoader = null
    }

    /**
     * Callbacks hear of the change only once an ad has been loaded, since adMediaInfo is null
     * before that.
     */
    override fun onPlayerVolumeChange(volume: Float) {
        adPlayer.volume = volume
        for (cb in adCallbacks) {
            adMediaInfo?.let {
                // IMA expects a volume percentage, while the ExoPlayer volume is 0f to 1f.
                cb.onVolumeChanged(it, (volume * 100).toInt())
            }
        }
    }

    /**
     * Request ads from the Google IMA SDK
     *
     * @param adTagUrl the ad tag url
     */
    private fun makeAdRequest(adTagUrl: String) {
        // Each call builds a new container and loader; the container binds exoPlayerView to a
        // VideoAdPlayerImpl over this controller, so IMA's player calls land back here.
        val sdkFactory = ImaSdkFactory.getInstance()

        //Create an AdsLoader
        val settings = sdkFactory.createImaSdkSettings()
        imaVideoAdPlayer = VideoAdPlayerImpl(this)
        val adDisplayContainer = ImaSdkFactory.createAdDisplayContainer(exoPlayerView, imaVideoAdPlayer)
        adsLoader = sdkFactory.createAdsLoader(context, settings, adDisplayContainer)
        adsLoader?.addAdErrorListener(this)
        adsLoader?.addAdsLoadedListener(this)

        //Request ads
        val request = sdkFactory.createAdsRequest()
        request.adTagUrl = adTagUrl
        // Gives IMA the content progress so it can place ads against the content timeline.
        request.contentProgressProvider = playbackHandler.contentProgressProvider
        adsLoader?.requestAds(request)
    }

    /**
     * Ads were successfully retrieved, set up event listeners and initialize the ad manager.
     */
    override fun onAdsManagerLoaded(event: AdsManagerLoadedEvent?) {
        // A null event leaves adsManager null; otherwise init() leads to the LOADED event, which
        // starts the manager in onAdEvent.
        val newAdsManager = event?.adsManager
        adsManager = newAdsManager
        newAdsManager?.addAdEventListener(this)
        newAdsManager?.addAdErrorListener(this)
        newAdsManager?.init()
    }

    /**
     * This method is called by IMA SDK to notify of an event
     *
     * @param adEvent the ad event from ima sdk
     */
    override fun onAdEvent(adEvent: AdEvent?) {
        // CONTENT_PAUSE_REQUESTED and CONTENT_RESUME_REQUESTED toggle imaPaused around content
        // playback, and ALL_ADS_COMPLETED drops the manager and loader references without
        // destroying them.
        when (adEvent?.type) {
            AdEvent.AdEventType.LOADED -> {
                adsManager?.start()
            }
            AdEvent.AdEventType.CONTENT_PAUSE_REQUESTED -> {
                imaPaused = true
                playbackHandler.pauseContent()
                if (!notifiedPlay) {
                    notifiedPlay = true
                }
            }
            AdEvent.AdEventType.CONTENT_RESUME_REQUESTED -> {
                imaPaused = false
                playbackHandler.playContent()
            }
            AdEvent.AdEventType.ALL_ADS_COMPLETED -> {
                allAdsCompleted = true
                imaPaused = false
                adsManager = null
                adsLoader = null
            }
            else -> {
                //Do nothing
            }
        }
    }

    /**
     * Handle ad errors by resuming playing content
     *
     * @param adErrorEvent the error that the ima sdk has sent
     */
    override fun onAdError(adErrorEvent: AdErrorEvent?) {
        // Any error ends ad mode for good and hands playback back to the content.
        allAdsCompleted = true
        playbackHandler.playContent()
    }

    /**
     * Example: loading the same url twice reuses one media source, while a new url builds a fresh
     * progressive source. The context check runs before the player is prepared, so a context that
     * is not a BaseActivity throws with nothing prepared.
     */
    override fun loadAd(adMediaInfo: AdMediaInfo, paused: Boolean) {
        val previousUrl = this.adMediaInfo?.url
        this.adMediaInfo = adMediaInfo
        if (adMediaSource == null || previousUrl != adMediaInfo.url) {
            val videoUri = Uri.parse(adMediaInfo.url)
            val dataSourceFactory = DefaultDataSource.Factory(context)
            adMediaSource = ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(videoUri))
        }
        if (context !is BaseActivity) {
            throw RuntimeException("Context must be a BaseActivity!")
        }
        // Ads are played unmuted when accessibility is enabled
        val accessibilityEnabled = (context as BaseActivity).isAccessibilityEnabled
        if (accessibilityEnabled) {
            playbackHandler.mute(false)
        } else {
            playbackHandler.mute(playbackHandler.isPlayerMuted)
        }
        // The `!!` holds because the branch above assigns adMediaSource whenever it was null; once
        // set, the same source is reused only while the ad url stays the same.
        adPlayer.prepare(adMediaSource!!)
        // With paused true the player prepares without starting, and the READY state then reports
        // a pause.
        adPlayer.setPlayWhenReady(!paused)
        for (cb in adCallbacks) {
            cb.onLoaded(adMediaInfo)
        }
        playbackHandler.playbackOnAdLoad()
    }

    /**
     * Starts progress reports, hands adPlayer to the handler and hides the controller so the ad
     * cannot be seeked.
     */
    override fun playAd(adMediaInfo: AdMediaInfo) {
        startTracking()
        playbackHandler.setupAdPlayer(adPlayer)
        adPlayer.setPlayWhenReady(true)
        exoPlayerView?.useController = false
        playbackHandler.playbackOnAdStart()
    }

    /**
     * Example: position 3000 and duration 15000 give VideoProgressUpdate(3000, 15000);
     * C.TIME_UNSET in either gives VIDEO_TIME_NOT_READY.
     */
    override val adProgress: VideoProgressUpdate get() {
        val currentPosition = adPlayer.currentPosition
        val duration = adPlayer.duration
        val adProgress: VideoProgressUpdate
        if (currentPosition == C.TIME_UNSET || duration == C.TIME_UNSET) {
            adProgress = VideoProgressUpdate.VIDEO_TIME_NOT_READY
        } else {
            adProgress = VideoProgressUpdate(currentPosition, duration)
        }
        return adProgress
    }

    /**
     * Stops progress reports first; the READY state with playWhenReady false then makes the
     * listener report a pause.
     */
    override fun pauseAd() {
        stopTracking()
        adPlayer.setPlayWhenReady(false)
    }

    /**
     * After the first play has been reported, the READY state with playWhenReady true reports a
     * resume.
     */
    override fun resumeAd() {
        startTracking()
        playbackHandler.setupAdPlayer(adPlayer)
        adPlayer.setPlayWhenReady(true)
    }

    override fun stopAd(adMediaInfo: AdMediaInfo) {
        stopTracking()
        // Stopping sends the player to STATE_IDLE, which clears the listener's play flag.
        adPlayer.stop()
    }

    /**
     * Converts the 0f to 1f player volume to a percentage, so 0.5f gives 50.
     */
    override val volume: Int
        get() = (adPlayer.volume * 100).toInt()

    override fun addCallback(cb: VideoAdPlayer.VideoAdPlayerCallback?) {
        // Null callbacks are dropped silently.
        if (cb != null)
            adCallbacks.add(cb)
    }

    override fun removeCallback(cb: VideoAdPlayer.VideoAdPlayerCallback?) {
        adCallbacks.remove(cb)
    }

    /**
     * Builds the player from explicit components, with adaptive track selection and the shared
     * bandwidth meter, and attaches the state listener.
     */
    private fun createAdPlayer(): ExoPlayer {
        // Create an ExoPlayer used for ad playback.
        val renderersFactory = DefaultRenderersFactory(context)
        val trackSelector = DefaultTrackSelector(context, AdaptiveTrackSelection.Factory())
        val expPlayer = ExoPlayer.Builder(context, renderersFactory, DefaultMediaSourceFactory(context),trackSelector,
                DefaultLoadControl(), DefaultBandwidthMeter.getSingletonInstance(context), DefaultAnalyticsCollector(Clock.DEFAULT)).build()
        expPlayer.addListener(adPlaybackListener)
        if (adMediaSource != null) {
            expPlayer.prepare(adMediaSource!!)
            expPlayer.seekTo(adPosition)
        }
        return expPlayer
    }

    /**
     * Handle a timed task to indicate playback progress.
     */
    private fun startTracking() {
        // Only one timer runs at a time; repeated calls do nothing until stopTracking clears the
        // field.
        if (adProgressTimer != null)
            return
        adProgressTimer = Timer()
        val adProgressTask = object : TimerTask() {
            override fun run() {
                // The task runs on the Timer's own thread, so callbacks are posted to the UI
                // thread; a context that is not an Activity makes this cast throw.
                val activity = context as Activity
                activity.runOnUiThread {
                    for (cb in adCallbacks) {
                        cb.onAdProgress(adMediaInfo, adProgress)
                    }
                }
            }
        }

        adProgressTimer?.schedule(adProgressTask, PROGRESS_UPDATE_INTERVAL.toLong(), PROGRESS_UPDATE_INTERVAL.toLong())

    }

    private fun stopTracking() {
        // A cancelled java.util.Timer cannot be scheduled again, so the field is cleared and the
        // next startTracking makes a new Timer.
        adProgressTimer?.cancel()
        adProgressTimer = null
    }

    /**
     * Listen for playback state changes in the ad player and forward those to the playback handler and the IMA callbacks
     */
    inner class AdPlayerListener : Player.Listener {
        /**
         * Lives in the listener, so the first READY with playWhenReady reports play, and every
         * later one reports resume, until the ad ends or the ad player stops.
         */
        private var notifiedPlayed = false


        /**
         * Errors go only to the IMA callbacks, not to the handler or listener.
         */
        override fun onPlayerError(error: PlaybackException) {
            for (cb in adCallbacks) {
                cb.onError(adMediaInfo)
            }
        }

        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            when (playbackState) {
                // Buffering goes to the handler first, then to each IMA callback.
                Player.STATE_BUFFERING -> {
                    playbackHandler.onBuffering()
                    for (cb in adCallbacks) {
                        cb.onBuffering(adMediaInfo)
                    }
                }
                Player.STATE_READY -> {
                    // Runs on every READY, before the play, resume or pause report.
                    playbackHandler.playbackOnAdPlayerReady()
                    if (playWhenReady && !notifiedPlayed) {
                        listener?.onAdPlay()
                        for (cb in adCallbacks) {
                            cb.onPlay(adMediaInfo)
                        }
                        notifiedPlayed = true
                    } else if (playWhenReady && notifiedPlayed) {
                        listener?.onAdResume()
                        for (cb in adCallbacks) {
                            cb.onResume(adMediaInfo)
                        }
                    } else {
                        listener?.onAdPause()
                        for (cb in adCallbacks) {
                            cb.onPause(adMediaInfo)
                        }
                    }
                }
                // Resetting the flag makes the next ad's first READY report play again, not
                // resume.
                Player.STATE_ENDED -> {
                    for (cb in adCallbacks) {
                        cb.onEnded(adMediaInfo)
                    }
                    notifiedPlayed = false
                    listener?.onAdEnded()
                }
                Player.STATE_IDLE -> notifiedPlayed = false
                else -> { }
            }
        }
    }
}
