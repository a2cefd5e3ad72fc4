/*
 * Loads a list of video shelves and then each shelf's video feeds, and exposes them to the screen
 * as LiveData. getVideoShelves requests every shelf's feed in reverse order so shelf 0 is
 * requested last and is the only one that updates the UI. Downloaded feeds are cached by shelf
 * position, and loadShelfVideos serves the cache before going to the network. Requests to start
 * the first video or the combo video are stored as flags until shelf 0's feed arrives, and
 * onVideoFeedDownload acts on them then. Every subscription is kept in disposables and disposed in
 * onCleared.
 */
package com.fenbevex.newsapps.viewmodel.video

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.fenbevex.newsapps.model.news.NewsFeed
import com.fenbevex.newsapps.model.news.NewsItem
import com.fenbevex.newsapps.model.news.VideoShelf
import com.fenbevex.newsapps.model.news.VideoShelves
import com.fenbevex.newsapps.viewmodel.base.BaseViewModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class WatchViewModel : BaseViewModel() {
    val shelves          = MutableLiveData<VideoShelves>()
    val selectedShelfIndex  = MutableLiveData<Int>()
    val videos           = MutableLiveData<List<NewsFeed>>()
    val startVideo       = MutableLiveData<StartVideoData>()
    val currentVideo     = MutableLiveData<NewsItem>()
    var loading          = MutableLiveData<Boolean>()
    var refreshing       = MutableLiveData<Boolean>()
    val error = MutableLiveData<Throwable>()
    val resetAdapter = MutableLiveData<Boolean>()
    private val disposables = mutableListOf<Disposable>()
    /**
     * Feeds per shelf position; only onVideoFeedDownload writes entries and nothing here removes
     * them, so a loaded shelf is later served from memory.
     */
    private val videosCache = hashMapOf<Int, List<NewsFeed>>()
    var comboVideo: NewsItem? = null
    /**
     * Pending-start flags, set when playback is requested before shelf 0 is cached and cleared
     * once onVideoFeedDownload handles them.
     */
    private var startFirstVideo = false
    private var startFirstVideoAutoplay = true
    private var startComboVideo = false
    /**
     * Last position given to loadShelfVideos; it is the default position for the other methods and
     * the shelf source used by setStartVideo.
     */
    private var videoShelvesPos = 0
    private var testLatency = false
    /**
     * True while shelves holds the single default shelf built after a failed fetch;
     * refreshShelfVideos then fetches the shelves again.
     */
    private var fallbackShelves = false

    fun getVideoShelves(manualRefresh: Boolean = false) {
        // manualRefresh picks which indicator is shown: the pull-to-refresh one or the loading
        // one.
        if (manualRefresh) refreshing.postValue(true)
        else loading.postValue(true)

        disposables.add(
            videoShelvesRepository
                .fetch()
                .subscribe(
                    {
                        fallbackShelves = false
                        shelves.value = it
                        if (manualRefresh) refreshing.value = false
                        else loading.value = false

                        // load shelves in reverse order, the first shelf last
                        it.shelves.indices.forEach {index ->
                            val pos = it.shelves.size - 1 - index
                            // Only position 0 updates the UI, and because it is called last it
                            // leaves videoShelvesPos and selectedShelfIndex at 0; with 3 shelves
                            // the calls go to 2, 1, then 0.
                            loadShelfVideos(pos == 0, pos)
                        }
                    },
                    {
                        error.value = it
                        if (manualRefresh) refreshing.value = false
                        else loading.value = false
                        // On error, one default shelf titled DEFAULT_SHELF_TITLE pointing at
                        // urls.media is published so a feed can still be loaded.
                        val s = VideoShelves().apply { shelves = listOf(
                            VideoShelf().withTitle(DEFAULT_SHELF_TITLE).withUrl(urls.media)
                        ) }

                        fallbackShelves = true
                        shelves.value = s
                    }
                )
        )
    }

    fun loadShelfVideos(updateUI: Boolean, pos: Int = videoShelvesPos) {
        videoShelvesPos = pos
        // videoShelvesPos is updated even when no shelves are known yet and nothing else happens.
        if (shelves.value == null || shelves.value!!.shelves == null || shelves.value!!.shelves.isEmpty()) return
        selectedShelfIndex.value = pos
        // A cache hit republishes the stored feeds without a request.
        if (videosCache.containsKey(pos)) {
            val v = videosCache[pos]!!
            videos.value = v
            loading.value = false
        }
        else {
            refreshShelfVideos(updateUI, pos)
        }
    }

    /**
     * Always requests the shelf's feed from the repository; it also re-fetches the shelf list when
     * that list is missing, empty or the fallback.
     */
    fun refreshShelfVideos(updateUI: Boolean, pos: Int = videoShelvesPos, manualRefresh: Boolean = false) {
        if (shelves.value != null) {
            // When the list is the fallback or empty, it is fetched again before the shelf's
            // videos.
            if (fallbackShelves || shelves.value!!.shelves.isEmpty()) {
                // re-fetch the shelves while only the fallback or none are known
                getVideoShelves(manualRefresh)
            }
        }
        else getVideoShelves(manualRefresh)

        if (updateUI && manualRefresh) refreshing.postValue(true)
        else if (updateUI) loading.postValue(true)

        // When the shelves are unknown or pos is past the end, both indicators are cleared and
        // nothing is requested.
        val url = shelfUrlForPos(pos) ?: run {
            refreshing.postValue(false)
            loading.postValue(false)
            return
        }

        disposables.add(
            simpleVideoFeedRepository
                .withSource(shelfSourceForPos(pos))
                .withUrl(url)
                .refresh()
                .subscribe(
                    { newsFeeds ->
                        if (!testLatency) onVideoFeedDownload(pos, updateUI, newsFeeds)
                        else {
                            // TEST DELAY
                            var delay = 40L
                            // Only under testLatency: shelf 0 waits 40 s and the others wait 1 to
                            // 15 s, because 15 * random() is below 15.
                            if (pos != 0) {
                                delay = (1 + (15 * Math.random()).toLong())
                            }

                            disposables.add(
                                Observable.timer(delay, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                                    .subscribe(
                                        {
                                            onVideoFeedDownload(pos, updateUI, newsFeeds)
                                        },
                                        {
                                        }
                                    )
                            )
                        }
                    },
                    {
                        // Failures of background shelf loads are ignored; only UI-updating
                        // requests report an error.
                        if (updateUI) {
                            error.value = it
                            refreshing.value = false
                            loading.value = false
                        }
                    }
                )
        )
    }

    private fun onVideoFeedDownload(pos : Int, updateUI: Boolean, newsFeeds: List<NewsFeed>) {
        if (updateUI) {
            videos.value = newsFeeds
            refreshing.value = false
            loading.value = false
            Log.i(LOG_TAG_TEST, LOG_MSG_UPDATE_UI)
        }
        Log.i(LOG_TAG_TEST, String.format(LOG_MSG_VIDEO_SHELF_INDEX, pos))

        // A shelf whose first feed has no items is marked empty in the shelf list.
        if (newsFeeds.first().newsItems.isEmpty()) {
            updateEmptyShelf(pos)
        }

        videosCache[pos] = newsFeeds
        // Only a UI-updating load of shelf 0 consumes a pending start, and the first-video request
        // takes precedence over the combo video.
        if (updateUI && pos == 0) {
            if (startFirstVideo) {
                // The cache was just filled, so this only republishes the videos and selects shelf
                // 0.
                loadShelfVideos(true, pos)
                val newsItem = newsFeeds.first().getNewsItemAtPosition(0)!!
                setStartVideo(newsItem, startFirstVideoAutoplay, startMuted = false)
                setCurrentVideo(newsItem)
                // resetAdapter is a one-shot signal: false after starting the first video, true
                // after the combo video, and reset to null so the value is not kept.
                resetAdapter.value = false
                resetAdapter.value = null
                startFirstVideo = false
            }
            else if (startComboVideo) {
                loadShelfVideos(true, pos)
                setStartVideo(comboVideo!!, startMuted = false)
                setCurrentVideo(comboVideo!!)
                resetAdapter.value = true
                resetAdapter.value = null
                comboVideo = null
                startComboVideo = false
            }
        }
    }

    private fun updateEmptyShelf(pos: Int) {
        if (shelves.value == null) return
        val s = shelves.value!!
        s.shelves[pos].isEmpty = true
        // Reassigning the mutated value notifies observers of the isEmpty change.
        shelves.value = shelves.value
    }

    fun hasNext(pos: Int = videoShelvesPos): Boolean {
        // An unknown shelf reports that more pages exist.
        val url = shelfUrlForPos(pos) ?: return true

        return simpleVideoFeedRepository
            .withSource(shelfSourceForPos(pos))
            .withUrl(url)
            .hasNext()
    }

    /**
     * Fetches the shelf's next page through the same per-shelf source and replaces videos with the
     * result.
     */
    fun loadMoreVideos(pos: Int = videoShelvesPos) {
        val url = shelfUrlForPos(pos) ?: run {
            refreshing.postValue(false)
            return
        }

        disposables.add(
            simpleVideoFeedRepository
                .withSource(shelfSourceForPos(pos))
                .withUrl(url)
                .next()
                .subscribe(
                    {
                        videos.value = it
                        refreshing.value = false
                    },
                    {
                        error.value = it
                        refreshing.value = false
                    }
                )
        )
    }

    /**
     * Returns the item's index within the first cached feed whose link is a prefix of the given
     * link; the index does not count items in earlier feeds, and the result is -1 when the shelf
     * is not cached or nothing matches.
     */
    fun videoIndex(shelfPos: Int, videoNewsItem: NewsItem): Int {
        if (videosCache.containsKey(shelfPos)) {
            val feeds = videosCache[shelfPos]!!
            for (feed in feeds) {
                for ((index, newsItem) in feed.newsItems.withIndex()) {
                    if (videoNewsItem.link!!.startsWith(newsItem.link!!)) {
                        return index
                    }
                }
            }
        }
        return -1
    }

    private fun shelfUrlForPos(pos: Int): String? {
        val s = shelves.value ?: return null
        // For example, with 2 shelves pos 2 gives null.
        return if (s.shelves.size <= pos) null
               else s.shelves[pos].url
    }

    /**
     * Position 3 gives "shelf_3", the key that keeps each shelf's feed state apart in the
     * repository.
     */
    private fun shelfSourceForPos(pos: Int) = "$SHELF_SOURCE_NAME$UNDERSCORE$pos"

    fun setStartVideo(videoNewsItem: NewsItem, autoplay: Boolean = true, startMuted: Boolean = false) {
        // The shelf source comes from videoShelvesPos, not from the item.
        startVideo.value = StartVideoData(shelfSourceForPos(videoShelvesPos), videoNewsItem, autoplay, startMuted)
    }

    fun setCurrentVideo(videoNewsItem: NewsItem) {
        currentVideo.value = videoNewsItem
    }

    /**
     * Before shelf 0 is cached the request is stored; after that the first item starts at once,
     * muted exactly when autoplay is on.
     */
    fun playDefaultLiveStreamNowOrAfterData(autoplay: Boolean) {
        if (!videosCache.containsKey(0)) {
            startFirstVideo = true
            startFirstVideoAutoplay = autoplay
            return
        }

        val videoItem = videosCache[0]?.firstOrNull()?.newsItems?.firstOrNull() ?: return
        setStartVideo(videoItem, autoplay, autoplay)
    }

    /**
     * comboVideo must be set before this is called, since it is dereferenced here or in
     * onVideoFeedDownload.
     */
    fun playComboVideoNowOrAfterData() {
        if (!videosCache.containsKey(0)) {
            startComboVideo = true
            return
        }

        setStartVideo(comboVideo!!)
        resetAdapter.value = true
        resetAdapter.value = null
        comboVideo = null
    }

    override fun onCleared() {
        // Disposes every request still running so no callback writes to LiveData after the
        // ViewModel is cleared.
        disposables.forEach {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
        disposables.clear()
        super.onCleared()
    }

    /**
     * Event payload naming the shelf source, the item, and whether to autoplay or start muted.
     */
    data class StartVideoData(val shelfSource: String, val newsItem: NewsItem, val autoplay: Boolean, val startMuted: Boolean)
}
