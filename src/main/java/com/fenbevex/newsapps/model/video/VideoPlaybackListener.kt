/*
 * Receives ad and video playback events; only the four ad callbacks must be implemented, and the
 * rest default to doing nothing.
 */
package com.fenbevex.newsapps.model.video

interface VideoPlaybackListener {
    fun adPlay()
    fun adPause()
    fun adResume()
    fun adEnded()
    fun videoPlay(){}
    fun videoPause(){}
    fun videoResume(){}
    fun videoEnded(){}
    fun error(){}
    fun videoStopped(){}
    fun fullscreen(boolean: Boolean){}
}
