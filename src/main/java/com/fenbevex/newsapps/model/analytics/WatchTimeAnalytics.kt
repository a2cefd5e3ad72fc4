/*
 * Measures how long one video is watched, as timed segments, and reports the total as analytics
 * events. Callers set videoNewsItem and videoContentDuration, then pair logStartWatchSegment with
 * logEndWatchSegment around playback, and call logWatchTime when done. Because this is a
 * singleton, it holds one video's state for the whole process. logWatchTime closes any open
 * segment, sums the segments, picks events by the watched ratio and a ten second floor, then
 * clears the item and the segments.
 */
package com.fenbevex.newsapps.model.analytics

import android.util.Log
import com.fenbevex.newsapps.dagger.DiComponentProvider
import com.fenbevex.newsapps.fragment.video.VideoPlaybackFragment
import com.fenbevex.newsapps.model.analytics.holder.WatchTimeHolder
import com.fenbevex.newsapps.model.analytics.manager.Analytics
import com.fenbevex.newsapps.model.news.NewsItem
import java.util.LinkedList

/**
 * Object/Singleton to keep track of whats currently in the video player
 * and to record when video segments start and end. To be
 * used for watch time logging.
 *
 * How to use:
 * Set the news item and video duration before starting
 * watch segments.
 */
object WatchTimeAnalytics : AnalyticsBase() {

    /**
     * Raw data that's used to log watch time.
     */
    var videoNewsItem: NewsItem? = null
    /**
     * Milliseconds; logWatchTime does not reset it, so a value set for one video stays until it is
     * replaced.
     */
    var videoContentDuration: Long? = null
    private var context: VideoPlaybackFragment? = null
    private var startTime : Long = 0
    private var endTime : Long = 0
    /**
     * Set between a start and its end; repeated starts or ends are ignored, so each segment counts
     * once.
     */
    private var inSegment : Boolean = false
    /**
     * Closed segment lengths in ms; replaced by a new list after each report.
     */
    private var watchTimeSegments = LinkedList<Long>()

    private const val TAG = "Watch Time"


    init {
        DiComponentProvider.get().inject(this as AnalyticsBase)
    }

    fun logStartWatchSegment(context: VideoPlaybackFragment)
    {
        // Nothing is tracked without a news item; a second start keeps the first start time.
        if (videoNewsItem == null) return
        if (inSegment) return

        this.context = context
        startTime = System.currentTimeMillis()
        inSegment = true
    }

    fun logEndWatchSegment() {
        if (!inSegment) return
        videoNewsItem?.let {
            endTime = System.currentTimeMillis()
            // Example: a start at 1000 and an end at 46000 adds 45000 ms.
            val segment = endTime-startTime
            watchTimeSegments.add(segment)
            inSegment = false
        } ?: throw IllegalStateException("Video news item must not be null")
    }

    fun logWatchTime() {
        // Closes an open segment so that time up to this call counts.
        if (inSegment)
            logEndWatchSegment()

        videoNewsItem?.let {
            logWatchTime(it)
            videoNewsItem = null
            watchTimeSegments = LinkedList()
        }
    }

    private fun logWatchTime(newsItem: NewsItem) {
        val videoType: String = newsItem.itemType ?: "video"
        val sectionDescription: String = when(videoType) {
            "live-video" -> "Live Stream Video"
            else -> "Videos"
        }

        val totalWatchTimeMillis = watchTimeSegments.sum()
        // Integer division truncates: 9999 ms in total counts as 9 seconds.
        val totalWatchTimeSeconds = totalWatchTimeMillis / 1000L

        Log.d(TAG, String.format("Watched %s for %d seconds", newsItem.title, totalWatchTimeSeconds))

        var contentDurationSeconds: Long = 0
        videoContentDuration?.let {
            contentDurationSeconds = it / 1000L
        }

        if (contentDurationSeconds > 0) {
            Log.d(TAG, String.format("Content duration is %d seconds", contentDurationSeconds))
        }

        // A null or sub-second duration leaves 0 here, so the ratio is Infinity, or NaN if nothing
        // was watched, and no percentage case below matches.
        val watchRatio = totalWatchTimeSeconds.toFloat() / contentDurationSeconds.toFloat()

        Log.i(TAG, String.format("Watch percent is %f", watchRatio))

        // Only ordinary videos get a percentage event, and it is sent before the ten second check.
        // Example: 45 s of 120 s gives 0.375 and VIDEO_VIEWED_30; a ratio of 0.95 or more sends
        // none.
        if (videoType == "video") {
            when {
                watchRatio < 0.1 -> getAnalytics().log(Analytic.VIDEO_SKIP) // if the ratio is less than 10%
                watchRatio < 0.2 -> getAnalytics().log(Analytic.VIDEO_VIEWED_10)
                watchRatio < 0.3 -> getAnalytics().log(Analytic.VIDEO_VIEWED_20)
                watchRatio < 0.4 -> getAnalytics().log(Analytic.VIDEO_VIEWED_30)
                watchRatio < 0.5 -> getAnalytics().log(Analytic.VIDEO_VIEWED_40)
                watchRatio < 0.6 -> getAnalytics().log(Analytic.VIDEO_VIEWED_50)
                watchRatio < 0.7 -> getAnalytics().log(Analytic.VIDEO_VIEWED_60)
                watchRatio < 0.8 -> getAnalytics().log(Analytic.VIDEO_VIEWED_70)
                watchRatio < 0.9 -> getAnalytics().log(Analytic.VIDEO_VIEWED_80)
                watchRatio < 0.95 -> getAnalytics().log(Analytic.VIDEO_VIEWED_90)
            }
        }

        // 10 seconds minimum for watch time to be logged.
        if (totalWatchTimeSeconds < 10) {

            // Short live views log a skip; short ordinary videos log nothing further.
            if(videoType == "live-video") {
                getAnalytics().log(Analytic.LIVE_VIDEO_SKIP)
            }

            return
        }

        getAnalytics().log(Analytic.WATCH_TIME,
                WatchTimeHolder(
                        sectionDescription,
                        newsItem,
                        totalWatchTimeSeconds,
                        contentDurationSeconds))

        // A null type falls to VIDEO_VIEWED, matching the "video" default above.
        if (newsItem.itemType == "live-video") {
            getAnalytics().log(Analytic.LIVE_VIDEO_VIEWED)
        } else {
            getAnalytics().log(Analytic.VIDEO_VIEWED)
        }
    }

}
