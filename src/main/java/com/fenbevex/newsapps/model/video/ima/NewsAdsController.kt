/*
 * Declares the contracts between an ad controller, the player that shows ads, the content playback
 * side and ad event listeners. loadAd brings together a playback handler, an ad tag URL, an
 * ExoPlayer view and a listener. The nested NewsVideoAdPlayer mirrors the IMA VideoAdPlayer calls
 * that VideoAdPlayerImpl forwards to it.
 */
package com.fenbevex.newsapps.model.video.ima

import com.google.ads.interactivemedia.v3.api.player.AdMediaInfo
import com.google.ads.interactivemedia.v3.api.player.ContentProgressProvider
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.ui.PlayerView

interface NewsAdsController {
    fun loadAd(
            playbackHandler: NewsPlaybackHandler,
            adTagUrl: String,
            exoPlayerView: PlayerView,
            newsAdEventListener: NewsAdEventListener)

    var adPosition: Long
    fun pause()
    fun resume()
    fun release()
    fun onPlayerVolumeChange(volume: Float)
    val isPlayingAd: Boolean

    interface NewsVideoAdPlayer {
        val volume: Int
        fun loadAd(adMediaInfo: AdMediaInfo, paused : Boolean)
        fun playAd(adMediaInfo: AdMediaInfo)
        fun pauseAd()
        fun resumeAd()
        fun stopAd(adMediaInfo: AdMediaInfo)
        val adProgress : VideoProgressUpdate
        fun addCallback(callback: VideoAdPlayer.VideoAdPlayerCallback?)
        fun removeCallback(callback: VideoAdPlayer.VideoAdPlayerCallback?)
    }

    /**
     * Content-side hooks pause and restart the main video around ads and receive the ExoPlayer
     * used for ads. They also supply the ContentProgressProvider that IMA reads for content
     * progress.
     */
    interface NewsPlaybackHandler {
        fun pauseContent()
        fun playContent()
        fun setupAdPlayer(videoAdExoPlayer: ExoPlayer)
        fun mute(boolean: Boolean)
        val isPlayerMuted: Boolean
        fun onBuffering()
        fun playbackOnAdLoad()
        fun playbackOnAdStart()
        fun playbackOnAdPlayerReady()
        val contentProgressProvider: ContentProgressProvider
    }

    /**
     * All four callbacks default to doing nothing, so a listener overrides only the ones it needs.
     */
    interface NewsAdEventListener {
        fun onAdPlay(){}
        fun onAdPause(){}
        fun onAdResume(){}
        fun onAdEnded(){}
    }
}
