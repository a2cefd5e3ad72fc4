/*
 * Plays one news item in an ExoPlayer view, with an IMA pre-roll on the way in when ads are on.
 * The arguments carry the item and the ads flag, and saved state carries the user-pause flag and
 * the content and ad positions across recreation. onViewCreated builds a player per view and
 * either calls start or shows the resume overlay. start takes one of three paths: plain content, a
 * live stream URL with ad parameters, or a pre-roll through NewsAdsControllerImpl, which later
 * hands control back through the NewsPlaybackHandler overrides. contentListener turns player state
 * into listener events and watch-time segments, while userPaused and pausedByHost decide whether a
 * resume may actually play.
 */
package com.fenbevex.newsapps.fragment.video

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.databinding.FragmentVideoPlaybackBinding
import com.fenbevex.newsapps.fragment.base.BaseFragment
import com.fenbevex.newsapps.model.analytics.WatchTimeAnalytics
import com.fenbevex.newsapps.model.news.NewsItem
import com.fenbevex.newsapps.model.news.`NewsItem$$Parcelable`
import com.fenbevex.newsapps.model.video.VideoPlaybackListener
import com.fenbevex.newsapps.model.video.ima.NewsAdsController
import com.fenbevex.newsapps.model.video.ima.NewsAdsControllerImpl
import com.fenbevex.newsapps.utils.video.AdTagUrlFactory
import com.google.ads.interactivemedia.v3.api.player.ContentProgressProvider
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import java.util.LinkedList

/**
 * The item and show_ads keys are used in the arguments; paused and the two position keys are used
 * only in the saved-instance Bundle.
 */
private const val ARG_ITEM          = "item"
private const val ARG_PAUSED        = "paused"
private const val ARG_SHOW_ADS      = "show_ads"
private const val ARG_CONTENT_POSITION = "content_position"
private const val ARG_AD_POSITION      = "ad_position"
/**
 * Both delays are posted to the main-looper handler, so onDestroyView's removeCallbacksAndMessages
 * drops any pending thumbnail hide or size poll.
 */
private const val HIDE_THUMBNAIL_DELAY_MS = 100L
private const val PLAYER_SIZE_POLL_INTERVAL_MS = 100L
/**
 * The only command sendCommand acts on; any other string is ignored.
 */
private const val CMD_TOGGLE_FULLSCREEN = "toggle_fullscreen"

/**
 * Plays one video item with ExoPlayer: the item's stream URL (m3u8 as fallback), an IMA pre-roll
 * first when ads are on for an on-demand item (live items get the ad parameters on the stream URL
 * instead), mute, pause/resume and fullscreen controls, and watch-time segments.
 * The host drives pausing and resuming through watchPause / watchResume.
 */
class VideoPlaybackFragment : BaseFragment(), NewsAdsController.NewsPlaybackHandler {

    companion object {
        /**
         * The item goes in as a NewsItem$$Parcelable so it survives recreation; autoplay and
         * carry-over state are not in the arguments and go back to their defaults on a recreated
         * instance.
         */
        fun fragmentForItemAndTag(item: NewsItem, showAds: Boolean) = VideoPlaybackFragment().apply {
            arguments = Bundle().apply {
                putParcelable(ARG_ITEM, `NewsItem$$Parcelable`(item))
                putBoolean(ARG_SHOW_ADS, showAds)
            }
        }
    }

    /**
     * Read on first use; it throws if the item argument is missing, so instances must come from
     * fragmentForItemAndTag.
     */
    val newsItem: NewsItem by lazy {
        @Suppress("DEPRECATION")
        requireArguments().getParcelable<`NewsItem$$Parcelable`>(ARG_ITEM)!!.parcel
    }
    private val showAds by lazy { requireArguments().getBoolean(ARG_SHOW_ADS) }
    /**
     * A null flag counts as shown; only an explicit false hides the fullscreen buttons, including
     * the ad's.
     */
    private val showFullscreenButton get() = newsItem.showFullscreenButton != false

    /**
     * Read only in onViewCreated, so it must be set before the view is created; false leaves the
     * video waiting for the play button.
     */
    var autoplay = true

    private var _viewBinding: FragmentVideoPlaybackBinding? = null
    private var player: ExoPlayer? = null
    private var adsController: NewsAdsControllerImpl? = null
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Listeners are called in the order they were added, and a listener added twice is called
     * twice.
     */
    private val listeners = LinkedList<VideoPlaybackListener>()

    private var muted = false
    private var fullscreen = false
    /**
     * Saved on entering fullscreen on a phone and restored on exit; it is not kept across
     * recreation.
     */
    private var orientationBeforeFullscreen = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    private var captionsOn = false
    // started: playback (ad or content) was asked for; playedOnce: content has played at least once
    private var started = false
    private var playedOnce = false
    /**
     * Set when content reaches STATE_ENDED and cleared when it plays again; while set, watchResume
     * does nothing and onDestroyView reports no stop.
     */
    private var ended = false
    // userPaused: paused from the controls; pausedByHost: paused through watchPause or onPause
    private var userPaused = false
    private var pausedByHost = false
    private var contentPosition = 0L
    /**
     * C.TIME_UNSET means no ad position is known; the value is handed to the next ads controller
     * in requestPreRoll.
     */
    private var adPosition = C.TIME_UNSET

    /** Content position in ms. */
    val position: Long get() = player?.currentPosition ?: contentPosition

    /** Content duration in ms, 0 while unknown. */
    val duration: Long get() = player?.duration?.takeIf { it != C.TIME_UNSET } ?: 0L

    fun isMuted() = muted

    fun isFullscreen() = fullscreen

    /**
     * State carried over from the previous player, applied before this one starts.
     */
    fun addCarryoverState(fullscreen: Boolean, muted: Boolean) {
        // Only the flags are stored here; onViewCreated applies them to volume and icons, so this
        // must be called before the view exists. Orientation is not changed and listeners are not
        // notified.
        this.fullscreen = fullscreen
        this.muted = muted
    }

    fun addListener(listener: VideoPlaybackListener) {
        listeners.add(listener)
    }

    fun clearListeners() {
        listeners.clear()
    }

    fun focusPlayer() {
        _viewBinding?.playerView?.requestFocus()
    }

    fun sendCommand(cmd: String) {
        when (cmd) {
            CMD_TOGGLE_FULLSCREEN -> setFullscreen(!fullscreen)
        }
    }

    /**
     * Marking the pause as the host's keeps onPlayWhenReadyChanged from recording it as a user
     * pause; a playing ad is paused instead of the content.
     */
    fun watchPause() {
        pausedByHost = true
        pausePlayback()
    }

    /**
     * A manual resume also undoes a pause from the controls; an automatic one does not. A video
     * that was never started (no autoplay) stays waiting for the play button.
     */
    fun watchResume(manualResume: Boolean = false) {
        pausedByHost = false
        // Example: the user paused from the controls and the host then called watchPause.
        // watchResume() returns here and the video stays paused, while watchResume(true) clears
        // userPaused and plays. pausedByHost is cleared before this check either way.
        if (!started || ended || (userPaused && !manualResume)) return
        userPaused = false
        resumePlayback()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.let {
            // Only the pause flag and the positions are restored; started, playedOnce and ended
            // begin false, so a restored fragment goes through start again.
            userPaused = it.getBoolean(ARG_PAUSED, false)
            contentPosition = it.getLong(ARG_CONTENT_POSITION, 0L)
            adPosition = it.getLong(ARG_AD_POSITION, C.TIME_UNSET)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _viewBinding = FragmentVideoPlaybackBinding.inflate(inflater, container, false)
        return _viewBinding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = _viewBinding!!

        (newsItem.thumbnailUrl ?: newsItem.imageUrl)?.let {
            // thumbnailUrl is preferred over imageUrl; with neither, the thumbnail frame stays
            // empty.
            Glide.with(this).load(it).into(binding.imageThumbnail)
        }

        // One player per view: onDestroyView releases it, so the player exists only between
        // onViewCreated and onDestroyView.
        val contentPlayer = ExoPlayer.Builder(requireContext()).build()
        contentPlayer.addListener(contentListener)
        // Text tracks follow captionsOn, which is false on a new instance, so captions start off.
        contentPlayer.trackSelectionParameters = contentPlayer.trackSelectionParameters.buildUpon()
            .setTrackTypeDisabled(C.TRACK_TYPE_TEXT, !captionsOn).build()
        player = contentPlayer
        binding.playerView.player = contentPlayer
        // Volume is set before anything plays, so a mute carried over through addCarryoverState
        // holds from the start.
        applyVolume()

        binding.frameMute.setOnClickListener { mute(!muted) }
        binding.frameResume.setOnClickListener { onPlayPressed() }
        binding.viewVideoPauseResume.setOnClickListener { onPlayPressed() }
        binding.frameFullscreenAd.setOnClickListener { setFullscreen(!fullscreen) }
        setupControllerButtons(binding)
        updateMuteUi()
        updateFullscreenUi()

        // A user pause restored from saved state blocks autoplay: the spinner is hidden and the
        // resume overlay shown, and the play button later calls start through onPlayPressed.
        if (autoplay && !userPaused) {
            start()
        } else {
            binding.exoplayerVideoProgress.visibility = View.GONE
            updateResumeUi(true)
        }
    }

    override fun onPause() {
        super.onPause()
        // Flagged as a host pause so the player's playWhenReady change is not taken for a user
        // pause; nothing here resumes on its own, so playback waits for watchResume or the play
        // button.
        pausedByHost = true
        pausePlayback()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean(ARG_PAUSED, userPaused)
        // position reads the live player if there is one, otherwise the last stored
        // contentPosition; the ad position likewise prefers the live controller's value.
        outState.putLong(ARG_CONTENT_POSITION, position)
        outState.putLong(ARG_AD_POSITION, adsController?.adPosition ?: adPosition)
        super.onSaveInstanceState(outState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops pending size polls and thumbnail hides, so a delayed whenPlayerSized never starts
        // playback after the view is gone.
        handler.removeCallbacksAndMessages(null)
        endWatchSegment()
        // A stop is reported only for content that played and did not end; a normal finish gives
        // videoEnded and no videoStopped.
        if (playedOnce && !ended) notifyListeners { it.videoStopped() }
        adsController?.let {
            // The ad position is kept before release so a later view of this fragment can hand it
            // to a new controller.
            adPosition = it.adPosition
            it.release()
        }
        adsController = null
        player?.let {
            // After the end, contentPosition stays at the 0 set by contentListener, so a replay
            // starts from the beginning.
            if (!ended) contentPosition = it.currentPosition
            it.removeListener(contentListener)
            it.release()
        }
        player = null
        // Reset so the next view goes through start again rather than resumePlayback.
        started = false
        _viewBinding = null
    }

    /**
     * First play request: the pre-roll for an on-demand item with ads, otherwise the content.
     */
    private fun start() {
        // started is set before the possibly delayed size wait, so watchResume and onPlayPressed
        // already treat the video as begun; resumePlayback returns without playing while the
        // player has no media item.
        started = true
        updateResumeUi(false)
        _viewBinding?.exoplayerVideoProgress?.visibility = View.VISIBLE
        if (!showAds) {
            prepareContent(contentUrl())
        } else {
            // The ad tag and the live ad parameters carry the player size.
            whenPlayerSized { width, height ->
                if (newsItem.isLiveVideo()) prepareContent(liveStreamWithAdsUrl(width, height)) else requestPreRoll(width, height)
            }
        }
    }

    /**
     * meta.videoTag is used unless blank; then the category, or an empty string when the category
     * is null.
     */
    private fun adCategory() = newsItem.meta.videoTag.ifBlank { newsItem.category.orEmpty() }

    /**
     * Example: streamUrl null and m3u8Url set gives the m3u8 URL; both null gives "", which
     * prepareContent reports to listeners as an error.
     */
    private fun contentUrl() = newsItem.streamUrl ?: newsItem.m3u8Url ?: ""

    /**
     * If building the live ad URL throws, the plain stream URL is used, so the live stream still
     * plays without the ad parameters.
     */
    private fun liveStreamWithAdsUrl(width: Int, height: Int) = runCatching {
        AdTagUrlFactory.getStreamWithAdsUrl(
            newsItem, width, height, newsItem.meta.channelSlug, adCategory(), configuration
        )
    }.getOrNull() ?: contentUrl()

    private fun onPlayPressed() {
        userPaused = false
        // The user pause is cleared first, so a play press overrides a saved pause; before the
        // first start it starts, afterwards it resumes.
        if (!started) start() else resumePlayback()
    }

    private fun requestPreRoll(width: Int, height: Int) {
        // Returns without loading when the view has already been torn down.
        val binding = _viewBinding ?: return
        try {
            val adTagUrl = AdTagUrlFactory.getADTagForItem(
                newsItem, width, height, newsItem.meta.channelSlug, adCategory(), configuration
            )
            val controller = NewsAdsControllerImpl(requireActivity())
            adsController = controller
            // A position saved earlier is handed over before loadAd.
            controller.adPosition = adPosition
            // From here the controller drives playback through the NewsPlaybackHandler overrides
            // below: setupAdPlayer while the ad shows, then playContent.
            controller.loadAd(this, adTagUrl, binding.playerView, adEventListener)
        } catch (e: Exception) {
            // No pre-roll when IMA cannot be set up; the content plays instead.
            adsController?.release()
            adsController = null
            // The content player has no media item yet on this path, so playContent prepares it.
            playContent()
        }
    }

    private fun prepareContent(url: String) {
        val contentPlayer = player ?: return
        // Prevents preparing twice when both start and playContent reach here; the first media
        // item set is kept.
        if (contentPlayer.mediaItemCount > 0) return
        try {
            // Throws for a stream type with no media source module (e.g. HLS without exoplayer-hls).
            contentPlayer.setMediaItem(MediaItem.fromUri(url.ifEmpty { throw IllegalStateException("No stream URL") }), contentPosition)
        } catch (e: IllegalStateException) {
            _viewBinding?.exoplayerVideoProgress?.visibility = View.GONE
            notifyListeners { it.error() }
            return
        }
        contentPlayer.prepare()
        // prepare is reached only after a media item is set; a user or host pause that came during
        // the ad or size wait keeps playWhenReady false.
        contentPlayer.playWhenReady = !userPaused && !pausedByHost
    }

    private fun pausePlayback() {
        val controller = adsController
        // While an ad plays, the ad is paused and the content player is left as it is.
        if (controller != null && controller.isPlayingAd) {
            controller.pause()
        } else {
            player?.pause()
        }
    }

    private fun resumePlayback() {
        updateResumeUi(false)
        val controller = adsController
        if (controller != null && controller.isPlayingAd) {
            controller.resume()
        } else if (player?.mediaItemCount == 0) {
            // Still waiting for the ad to load or the content to be prepared.
            return
        } else {
            player?.play()
        }
    }

    /**
     * Calls back once the player view has been laid out with a size, checking every
     * PLAYER_SIZE_POLL_INTERVAL_MS.
     */
    private fun whenPlayerSized(block: (Int, Int) -> Unit) {
        // With no binding the polling stops; otherwise it reposts itself every
        // PLAYER_SIZE_POLL_INTERVAL_MS until both sizes are positive, with no limit on tries.
        val playerView = _viewBinding?.playerView ?: return
        if (playerView.width > 0 && playerView.height > 0) {
            block(playerView.width, playerView.height)
        } else {
            handler.postDelayed({ whenPlayerSized(block) }, PLAYER_SIZE_POLL_INTERVAL_MS)
        }
    }

    private fun setupControllerButtons(binding: FragmentVideoPlaybackBinding) {
        val playerView = binding.playerView
        // Live items use their own fullscreen button; at most one of the two is visible, and
        // neither when showFullscreenButton is false.
        val live = newsItem.isLiveVideo()
        playerView.findViewById<View>(R.id.exo_fullscreen_button)?.apply {
            visibility = if (showFullscreenButton && !live) View.VISIBLE else View.GONE
            setOnClickListener { setFullscreen(!fullscreen) }
        }
        playerView.findViewById<View>(R.id.exo_fullscreen_button_live_video)?.apply {
            visibility = if (showFullscreenButton && live) View.VISIBLE else View.GONE
            setOnClickListener { setFullscreen(!fullscreen) }
        }
        playerView.findViewById<ImageButton>(R.id.exo_cc)?.setOnClickListener { button ->
            captionsOn = !captionsOn
            player?.let {
                it.trackSelectionParameters = it.trackSelectionParameters.buildUpon()
                    .setTrackTypeDisabled(C.TRACK_TYPE_TEXT, !captionsOn).build()
            }
            (button as ImageButton).setImageResource(
                if (captionsOn) R.drawable.exo_ic_subtitle_on else R.drawable.exo_ic_subtitle_off
            )
        }
    }

    private fun setFullscreen(enter: Boolean) {
        // Listeners hear every toggle, on tablets too, where the host does the resizing.
        fullscreen = enter
        updateFullscreenUi()
        // Tablets are resized by the host; phones turn to landscape for fullscreen.
        if (!isTablet()) {
            val activity = requireActivity()
            if (enter) {
                // Keeping the current orientation lets exit restore what the activity had, which
                // may be SCREEN_ORIENTATION_UNSPECIFIED.
                orientationBeforeFullscreen = activity.requestedOrientation
                activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
            } else {
                activity.requestedOrientation = orientationBeforeFullscreen
            }
        }
        notifyListeners { it.fullscreen(enter) }
    }

    private fun updateFullscreenUi() {
        val binding = _viewBinding ?: return
        val icon = if (fullscreen) R.drawable.exo_ic_fullscreen_exit else R.drawable.exo_ic_fullscreen_enter
        binding.imageFullscreenAd.setImageResource(icon)
        binding.playerView.findViewById<ImageView>(R.id.exo_fullscreen_icon)?.setImageResource(icon)
        binding.playerView.findViewById<ImageView>(R.id.exo_fullscreen_icon_live_video)?.setImageResource(icon)
    }

    private fun updateMuteUi() {
        val binding = _viewBinding ?: return
        binding.imageMute.isActivated = muted
        // Muted shows the icon activated at full opacity; unmuted dims it to 0.6.
        binding.imageMute.alpha = if (muted) 1f else 0.6f
    }

    private fun updateResumeUi(show: Boolean) {
        val binding = _viewBinding ?: return
        val visibility = if (show) View.VISIBLE else View.GONE
        binding.frameResume.visibility = visibility
        binding.viewVideoPauseResume.visibility = visibility
    }

    private fun hideThumbnail() {
        // Runs HIDE_THUMBNAIL_DELAY_MS after the first rendered frame; playbackOnAdStart hides the
        // thumbnail at once instead.
        handler.postDelayed({
            _viewBinding?.frameThumbnailBackground?.visibility = View.GONE
        }, HIDE_THUMBNAIL_DELAY_MS)
    }

    private fun applyVolume() {
        // Both the content and the ad player get the volume, so mute holds across the switch from
        // ad to content.
        val volume = if (muted) 0f else 1f
        player?.volume = volume
        adsController?.onPlayerVolumeChange(volume)
    }

    /**
     * Starts a watch segment for this item; an earlier item's watch time is logged first.
     */
    private fun startWatchSegment() {
        // Compared by identity: a different NewsItem object counts as a new video, and the
        // previous item's watch time is logged before the switch.
        if (WatchTimeAnalytics.videoNewsItem !== newsItem) {
            WatchTimeAnalytics.logWatchTime()
            WatchTimeAnalytics.videoNewsItem = newsItem
        }
        // Still 0 when the player does not yet know the duration.
        WatchTimeAnalytics.videoContentDuration = duration
        WatchTimeAnalytics.logStartWatchSegment(this)
    }

    private fun endWatchSegment() {
        // Only closes a segment this item owns, so a player for another item that took over
        // WatchTimeAnalytics is not cut short.
        if (WatchTimeAnalytics.videoNewsItem === newsItem) WatchTimeAnalytics.logEndWatchSegment()
    }

    /** Listeners may be cleared from a callback (the host moving to the next video), so a copy is walked. */
    private fun notifyListeners(event: (VideoPlaybackListener) -> Unit) {
        listeners.toList().forEach(event)
    }

    private val contentListener = object : Player.Listener {
        override fun onPlaybackStateChanged(playbackState: Int) {
            val binding = _viewBinding ?: return
            binding.exoplayerVideoProgress.visibility =
                if (playbackState == Player.STATE_BUFFERING) View.VISIBLE else View.GONE
            // ended stops the end from being reported twice; contentPosition goes to 0 so a
            // restore or a new view starts from the beginning.
            if (playbackState == Player.STATE_ENDED && !ended) {
                ended = true
                contentPosition = 0L
                endWatchSegment()
                notifyListeners { it.videoEnded() }
            }
        }

        override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
            // A playWhenReady drop counts as a user pause only when the host did not cause it and
            // content has not ended. Example: watchPause sets pausedByHost, so userPaused stays
            // false and a plain watchResume plays again.
            if (!playWhenReady && !pausedByHost && player?.playbackState != Player.STATE_ENDED) {
                userPaused = true
            }
            // The resume overlay shows for any pause before the end.
            updateResumeUi(!playWhenReady && player?.playbackState != Player.STATE_ENDED)
        }

        override fun onIsPlayingChanged(isPlaying: Boolean) {
            val contentPlayer = player ?: return
            if (isPlaying) {
                ended = false
                startWatchSegment()
                // The first play reports videoPlay and later ones videoResume; playedOnce is not
                // reset in onDestroyView, so a new view of the same fragment reports a resume.
                if (playedOnce) notifyListeners { it.videoResume() } else notifyListeners { it.videoPlay() }
                playedOnce = true
            } else {
                endWatchSegment()
                // Buffering and the end also clear isPlaying; only a real pause request before the
                // end reports videoPause.
                if (!contentPlayer.playWhenReady && contentPlayer.playbackState != Player.STATE_ENDED) {
                    notifyListeners { it.videoPause() }
                }
            }
        }

        override fun onRenderedFirstFrame() {
            hideThumbnail()
        }

        override fun onPlayerError(error: PlaybackException) {
            _viewBinding?.exoplayerVideoProgress?.visibility = View.GONE
            notifyListeners { it.error() }
        }
    }

    private val adEventListener = object : NewsAdsController.NewsAdEventListener {
        override fun onAdPlay() {
            notifyListeners { it.adPlay() }
        }

        override fun onAdPause() {
            notifyListeners { it.adPause() }
        }

        override fun onAdResume() {
            notifyListeners { it.adResume() }
        }

        override fun onAdEnded() {
            notifyListeners { it.adEnded() }
        }
    }

    // NewsPlaybackHandler: called by the ads controller around the pre-roll

    override fun pauseContent() {
        player?.pause()
    }

    override fun playContent() {
        // Reached after the pre-roll and from requestPreRoll's catch; it puts the content player
        // back on the view, turns the controls on and hides the ad fullscreen button.
        val binding = _viewBinding ?: return
        binding.playerView.player = player
        binding.playerView.useController = true
        binding.frameFullscreenAd.visibility = View.GONE
        val contentPlayer = player ?: return
        // Content is prepared now if no path has done it yet; otherwise it plays unless a user or
        // host pause is pending.
        if (contentPlayer.mediaItemCount == 0) {
            prepareContent(contentUrl())
        } else if (!userPaused && !pausedByHost) {
            contentPlayer.play()
        }
    }

    override fun setupAdPlayer(videoAdExoPlayer: ExoPlayer) {
        // Only the view switches to the ad player; playContent switches it back to the content
        // player.
        _viewBinding?.playerView?.player = videoAdExoPlayer
    }

    override fun mute(boolean: Boolean) {
        // Also the mute button's action; muted is not written to saved state, so it survives only
        // through addCarryoverState.
        muted = boolean
        applyVolume()
        updateMuteUi()
    }

    override val isPlayerMuted: Boolean get() = muted

    override fun onBuffering() {
        _viewBinding?.exoplayerVideoProgress?.visibility = View.VISIBLE
    }

    override fun playbackOnAdLoad() {
        _viewBinding?.exoplayerVideoProgress?.visibility = View.VISIBLE
    }

    override fun playbackOnAdStart() {
        val binding = _viewBinding ?: return
        binding.frameThumbnailBackground.visibility = View.GONE
        // The ad's fullscreen button follows the same showFullscreenButton rule as the content
        // buttons.
        binding.frameFullscreenAd.visibility = if (showFullscreenButton) View.VISIBLE else View.GONE
        updateResumeUi(false)
    }

    override fun playbackOnAdPlayerReady() {
        _viewBinding?.exoplayerVideoProgress?.visibility = View.GONE
    }

    override val contentProgressProvider = ContentProgressProvider {
        val contentPlayer = player
        // IMA gets VIDEO_TIME_NOT_READY until a content player exists with a positive duration; an
        // unknown duration is C.TIME_UNSET, which is negative and lands here too.
        if (contentPlayer == null || contentPlayer.duration <= 0) {
            VideoProgressUpdate.VIDEO_TIME_NOT_READY
        } else {
            VideoProgressUpdate(contentPlayer.currentPosition, contentPlayer.duration)
        }
    }
}
