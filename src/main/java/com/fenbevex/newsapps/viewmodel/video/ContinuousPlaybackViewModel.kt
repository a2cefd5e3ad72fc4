/*
 * Builds the list of videos for continuous playback, and the position to start from, and publishes
 * them through viewState. Videos come either from a feed passed straight to setFeed or from a
 * repository chosen by the source string. The source "single_item" selects an inner repository
 * that serves the one item given to setSingleNewsItem. Each setFeed or setVideoSource call
 * subscribes a pipeline that wraps the loaded feeds in a ContinuousPlayViewState, and that state
 * reads startingUrl and startingItem when it is built. The subscriptions are kept so that pause
 * and onCleared can dispose them.
 */
package com.fenbevex.newsapps.viewmodel.video

import androidx.lifecycle.MutableLiveData
import com.fenbevex.newsapps.model.news.NewsFeed
import com.fenbevex.newsapps.model.news.NewsItem
import com.fenbevex.newsapps.repository.news.FeedStoreKey
import com.fenbevex.newsapps.repository.news.NewsFeedRepository
import com.fenbevex.newsapps.viewmodel.base.BaseViewModel
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable

class ContinuousPlaybackViewModel : BaseViewModel() {

    var viewState: MutableLiveData<ContinuousPlayViewState> = MutableLiveData()

    /**
     * Holds every subscription made by updateState so unsub can dispose them.
     */
    private val disposables: MutableList<Disposable> = mutableListOf()
    /**
     * Backing list for SingleItemRepository; clear-then-add keeps it at no more than one feed.
     */
    private val singleItemFeedList: MutableList<NewsFeed> = mutableListOf()

    private var source: String? = null
    private var videoFeed: List<NewsFeed>? = null
    private var startingItem: NewsItem? = null
    private var singleItem: NewsItem? = null
    private var startingUrl: String? = null
    private var videoRepository: NewsFeedRepository? = null

    /**
     * Replaces any earlier single item by wrapping the new one in a one-item NewsFeed.
     */
    fun setSingleNewsItem(item: NewsItem) {
        singleItem = item
        singleItemFeedList.clear()

        val feed = NewsFeed().feedWithItems(mutableListOf(singleItem!!))

        singleItemFeedList.add(feed)
    }

    /**
     * A feed set here takes priority over the source repository in updateState.
     */
    fun setFeed(videoFeed: List<NewsFeed>) {
        this.videoFeed = videoFeed

        updateState()
    }

    fun setVideoSource(videoSource: String) {
        source = videoSource
        // The repository is set before updateState because updateState needs it whenever no feed
        // was given.
        videoRepository = videoRepositoryForSource(videoSource)

        updateState()
    }

    /**
     * The match ignores case, so "SINGLE_ITEM" also picks the in-memory repository; any other
     * source uses videoFeedRepository.
     */
    private fun videoRepositoryForSource(videoSource: String): NewsFeedRepository =
        if (videoSource.equals("single_item", true)) SingleItemRepository() else videoFeedRepository

    fun setStartingItem(startingItem: NewsItem? = null) {
        this.startingItem = startingItem
        // This overwrites startingUrl, so a later setStartingUrl call wins, and passing null
        // clears both.
        this.startingUrl = startingItem?.streamUrl
    }

    fun setStartingUrl(startingUrl: String? = null) {
        this.startingUrl = startingUrl
    }

    fun reset() {
        viewState.value = null
    }

    fun pause() {
        unsub()
    }

    /**
     * With no feed set, source and videoRepository must already be set, or the !! calls throw.
     */
    private fun updateState() {
        val observables = mutableListOf<Observable<List<NewsFeed>>>()

        val videoFeed = this.videoFeed
        if (videoFeed != null) {
            observables.add(Observable.just(videoFeed))
        } else {
            var videoItems = videoStoreKeyRepository.get(source!!)

            // No keys for this source: fall back to the source with the next number after the last underscore
            if (videoItems.isEmpty()) {
                // Example: "news_3" splits to ["news", "3"] and retries "news_4"; "a_b_2" becomes
                // "a_3". A non-numeric last part makes parseInt throw, and the empty key list is
                // kept.
                val key = source!!.split(UNDERSCORE.toRegex())
                try {
                    videoItems = videoStoreKeyRepository.get(("" + key[0] + UNDERSCORE + (Integer.parseInt(
                        key[key.size - 1]
                    ) + 1)))
                } catch (e: NumberFormatException) {
                }
            }
            observables.add(videoRepository!!.get(videoItems).toObservable())
        }

        // There is only ever one source observable, so combineLatest just maps each emission.
        // adCadence is read from configuration at that moment.
        val disposable = Observable
            .combineLatest(observables) { arrays ->
                val adCadence = configuration.adInfo.videoAdCadence
                val feeds = arrays.filterIsInstance<List<NewsFeed>>().flatMap { it }

                ContinuousPlayViewState(feeds, adCadence, false)
            }
            .subscribe { state -> viewState.value = state }
        disposables.add(disposable)
    }

    private fun unsub() {
        // Only live subscriptions are disposed; the disposed ones stay in the list.
        disposables.filterNot { it.isDisposed }.forEach { it.dispose() }
    }

    override fun onCleared() {
        super.onCleared()
        unsub()
    }

    /**
     * An inner class, so it reads the enclosing view model's startingUrl, startingItem and
     * configuration.
     */
    inner class ContinuousPlayViewState(
        feeds: List<NewsFeed>,
        val adCadence: Int,
        val isLoopingEnabled: Boolean
    ) {

        var videos: MutableList<NewsItem> = mutableListOf()
        var startingPosition: Int = 0

        init {
            val items = videoItems(feeds)

            // The first match wins, checked by URL and then by item. Example: with startingUrl
            // matching C and startingItem being B in [A, B, C], the position is 1. Kotlin's
            // nullable equals treats two nulls as equal, so a null startingUrl matches the first
            // item with a null streamUrl.
            var hasFoundStartingPosition = false
            for (index in items.indices) {
                val item = items[index]
                videos.add(item)
                if (startingUrl.equals(item.streamUrl, true) && !hasFoundStartingPosition) {
                    startingPosition = index
                    hasFoundStartingPosition = true
                    continue
                }

                if (item == startingItem && !hasFoundStartingPosition) {
                    startingPosition = index
                    hasFoundStartingPosition = true
                }
            }
        }

        /**
         * Keeps items with itemType "video" or "live-video", or type "video" or "live_video",
         * ignoring case, in feed order.
         */
        private fun videoItems(feeds: List<NewsFeed>) = feeds.map { feed ->
            feed.newsItems
                .filter {
                    (it.itemType != null && (it.itemType.equals("video", true) || it.itemType.equals(
                        "live-video", true
                    ))) || (it.type != null && (it.type.equals(
                        "video", true
                    ) || it.type.equals("live_video", true)))
                }
        }.flatMap { it }

        fun fullAdUnitID() = configuration.fullAdUnitId

        fun baseUrl() = configuration.stationDetails.url
    }

    /**
     * The keys are ignored; every read returns the shared single-item list, and clear does
     * nothing.
     */
    inner class SingleItemRepository : NewsFeedRepository {
        override fun get(keySet: List<FeedStoreKey>): Single<List<NewsFeed>> =
            Single.just(singleItemFeedList)

        override fun fetch(keySet: List<FeedStoreKey>): Single<List<NewsFeed>> =
            Single.just(singleItemFeedList)

        override fun next(keySet: List<FeedStoreKey>): Single<List<NewsFeed>> =
            Single.just(singleItemFeedList)

        override fun clear(keySet: List<FeedStoreKey>) {
        }
    }
}
