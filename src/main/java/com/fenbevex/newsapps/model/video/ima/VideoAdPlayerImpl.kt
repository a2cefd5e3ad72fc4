package com.fenbevex.newsapps.model.video.ima

import com.google.ads.interactivemedia.v3.api.AdPodInfo
import com.google.ads.interactivemedia.v3.api.player.AdMediaInfo
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate

class VideoAdPlayerImpl(private val videoAdPlayer: NewsAdsController.NewsVideoAdPlayer) : VideoAdPlayer {

    /**
     * Tracks whether the ad was paused, so the next playAd resumes instead of starting
     * over.
     */
    private var paused: Boolean = false

    override fun loadAd(adMediaInfo: AdMediaInfo, adPodInfo: AdPodInfo) {
        // The paused flag is passed on so a load after pause can stay paused.
        videoAdPlayer.loadAd(adMediaInfo, paused)
    }

    override fun playAd(adMediaInfo: AdMediaInfo) {
        // After a pause, playAd resumes and clears the flag; otherwise it starts the given
        // ad.
        if (paused) {
            paused = false
            videoAdPlayer.resumeAd()
        } else {
            videoAdPlayer.playAd(adMediaInfo)
        }
    }

    override fun getAdProgress(): VideoProgressUpdate {
        return videoAdPlayer.adProgress
    }

    override fun pauseAd(adMediaInfo: AdMediaInfo) {
        paused = true
        videoAdPlayer.pauseAd()
    }

    override fun stopAd(adMediaInfo: AdMediaInfo) {
        // Stop clears paused, so a later playAd starts the given ad rather than resuming.
        paused = false
        videoAdPlayer.stopAd(adMediaInfo)
    }

    /**
     * Does nothing; releasing is left to the wrapped player's owner.
     */
    override fun release() {

    }

    override fun getVolume(): Int {
        return videoAdPlayer.volume
    }

    override fun addCallback(callback: com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer.VideoAdPlayerCallback?) {
        videoAdPlayer.addCallback(callback)
    }

    override fun removeCallback(callback: com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer.VideoAdPlayerCallback?) {
        videoAdPlayer.removeCallback(callback)
    }
}
