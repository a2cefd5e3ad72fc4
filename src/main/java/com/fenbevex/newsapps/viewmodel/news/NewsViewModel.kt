/*
 * Loads the news screen's tab list and per-tab story feeds through the repositories supplied by
 * BaseViewModel, and exposes the results as LiveData. getNews fetches the sections, puts two fixed
 * feed tabs first, and reorders them by the stored home-screen preference. It then publishes the
 * list to segmentNewsTabs3 and starts getSegmentStories for each tab title. Feed URLs are looked
 * up in the current segmentNewsTabs3 value, so a tab must be published there before its feed can
 * be requested. Shared flags control a single fallback and retry when the sections request fails,
 * and every subscription is kept in disposables until onCleared.
 */
package com.fenbevex.newsapps.viewmodel.news

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.fenbevex.newsapps.model.news.NewsFeed
import com.fenbevex.newsapps.model.news.NewsItem
import com.fenbevex.newsapps.model.news.v3.NewsFeed3
import com.fenbevex.newsapps.model.sections.v3.CarouselItem
import com.fenbevex.newsapps.model.sections.v3.NewsTab
import com.fenbevex.newsapps.model.sections.v3.Sections
import com.fenbevex.newsapps.viewmodel.base.BaseViewModel
import io.reactivex.disposables.Disposable
import java.util.ArrayList
import java.util.LinkedList

class NewsViewModel: BaseViewModel() {

    /**
     * Set only by the sections error path, with placeholder feed items that hold a title and item
     * type but no link.
     */
    var segmentNewsItems: MutableLiveData<List<NewsItem>> = MutableLiveData()
    /**
     * The current ordered tab list; getFeedLink, hasNext and updateSegmentFeedLink all read feed
     * links from here.
     */
    var segmentNewsTabs3: MutableLiveData<List<NewsTab>> = MutableLiveData()
    var loading: MutableLiveData<Boolean> = MutableLiveData()
    var refreshing: MutableLiveData<Boolean> = MutableLiveData()
    val error = MutableLiveData<Exception>()
    private val segmentData = HashMap<String, MutableLiveData<List<NewsFeed>>>()
    /**
     * One LiveData per tab title, keyed by the exact title string, which receives that tab's
     * loaded feed data.
     */
    val segmentData3 = HashMap<String, MutableLiveData<List<NewsFeed3>>>()
    var featuredCarouselItems:List<CarouselItem> = LinkedList()

    /**
     * Collects every subscription so onCleared can dispose them all.
     */
    private val disposables: MutableList<Disposable> = mutableListOf()
    private var numFeedsLoaded = 0
    /**
     * Set after the first sections failure, so later failures skip the fallback list.
     */
    private var onceShelfError = false
    /**
     * Limits getSegmentStories to one getNews retry from the empty-data state; it is reset
     * whenever a request finishes.
     */
    private var onceNewsFromEmpty = false
    /**
     * Set once sections arrive; until then getSegmentStories returns without requesting anything.
     */
    private var sectionsDownloaded = false

    /**
     * The preference lookup runs before any feed is requested, because the tab order and
     * segmentNewsTabs3 must be in place before getFeedLink can resolve URLs.
     */
    fun getNews() {
        refreshing.postValue(true)

        val disposable = sectionsRepository.getSections3()
                .subscribe({ sections ->
                    sectionsDownloaded = true
                    Log.d(LOG_TAG_DATA, sections.toString())
                    // Top News and Most Recent always come first, followed by the server's tabs,
                    // so the list has at least two entries and the reorder step always publishes
                    // it.
                    val newsTabs = LinkedList<NewsTab>().apply {
                        add(NewsTab()
                            .withTitle(COMBO_FEED_TITLE)
                            .withItemType("feed")
                            .withLink(urls.news))
                        add(NewsTab()
                            .withTitle(MOST_RECENT_TITLE)
                            .withItemType("feed")
                            .withLink(urls.mostRecent))
                        this.addAll(sections.newsTabs)
                    }

                    // The callback runs only after the preference has been read and applied to
                    // newsTabs.
                    applyTabOrderPreference(newsTabs) {
                        featuredCarouselItems = sections.carousel

                        val segmentTitles = getSegmentTitles(newsTabs)

                        for (title in segmentTitles) {
                            getSegmentStories(title)
                        }

                        Log.i(LOG_TAG_DATA_LOADING, String.format(SEGMENT_TITLES_LOG_MSG_FORMAT, segmentTitles))
                        // Creates a fresh LiveData for each title, replacing any map entries left
                        // from an earlier load.
                        setupSegmentLiveData(newsTabs)
                        refreshing.value = false
                    }
                }, { e ->
                    // On the first failure, fall back to a default set of feed segments
                    if(!onceShelfError) {
                        // A fixed set of titles used when the sections cannot be fetched.
                        val segmentTitles =
                                listOf(COMBO_FEED_TITLE, MOST_RECENT_TITLE, LOCAL_TITLE, NATIONAL_TITLE, SPORTS_TITLE)
                        val segments = ArrayList<NewsItem>()
                        segmentTitles.forEach { title ->
                            segments.add(
                                    NewsItem()
                                            .withTitle(title)
                                            .withItemType("feed")
                            )
                        }
                        segmentNewsItems.value = segments
                        refreshing.value = false
                        onceNewsFromEmpty = false
                        onceShelfError = true
                    }
                    else {
                        onceNewsFromEmpty = false
                        refreshing.value = false
                    }

                })

        disposables.add(disposable)
    }

    /**
     * Reloads one tab's feed from its first page; manualRefresh decides whether refreshing or
     * loading reports progress.
     */
    fun getSegmentStories(segmentTitle: String, manualRefresh: Boolean = false) {
        // After a sections failure, while no feed LiveData exists yet, the first call retries the
        // whole getNews instead; onceNewsFromEmpty blocks repeat retries until a request finishes.
        if(segmentData3.isEmpty() && onceShelfError && !onceNewsFromEmpty) {
            onceNewsFromEmpty = true
            getNews()
            return
        }

        if(!sectionsDownloaded)
            return

        if(manualRefresh)
            refreshing.postValue(true)
        else
            loading.postValue(true)
        // Null when the title is not in segmentNewsTabs3 or is not a feed tab; in that case
        // nothing is requested and only a log line is written.
        val segmentFeedUrl = getFeedLink(segmentTitle)
        if(segmentFeedUrl != null) {
            val disposable = newsRepository
                    .withSource(segmentTitle)
                    .withUrl(segmentFeedUrl)
                    .refresh()
                    .subscribe({ data ->
                        Log.d(LOG_TAG_SEGMENT_DATA, data.toString())
                        // The non-null assertion requires setupSegmentLiveData to have created an
                        // entry for this title by the time the data arrives.
                        segmentData3[segmentTitle]!!.value = data
                        Log.i(
                                LOG_TAG_DATA_LOADING,
                                String.format(
                                        DATA_LOADED_LOG_MSG_FORMAT,
                                        segmentTitle,
                                        numFeedsLoaded,
                                        segmentData3.size
                                )
                        )
                        onceNewsFromEmpty = false
                        if (manualRefresh)
                            refreshing.value = false
                        else
                            loading.value = false
                    }, {
                        onceNewsFromEmpty = false
                        if(manualRefresh)
                            refreshing.value = false
                        else
                            loading.value = false
                    })

            disposables.add(disposable)
        }
        else {
            Log.i(
                LOG_TAG_DATA_LOADING,
                String.format(
                    DATA_LOADED_LOG_MSG_FORMAT,
                    segmentTitle,
                    numFeedsLoaded,
                    segmentData3.size
                )
            )
        }
    }

    /**
     * Requests the next page from the repository's paging state for this source and URL. Unlike
     * getSegmentStories, it skips the sectionsDownloaded check and uses a safe call, so a title
     * with no LiveData entry is ignored.
     */
    fun moreSegmentStories(segmentTitle: String) {
        val segmentFeedUrl = getFeedLink(segmentTitle)
        if(segmentFeedUrl != null) {
            val disposable = newsRepository
                    .withSource(segmentTitle)
                    .withUrl(segmentFeedUrl)
                    .next()
                    .subscribe({ data ->
                        Log.d(LOG_TAG_SEGMENT_DATA, data.toString())
                        segmentData3[segmentTitle]?.value = data
                        refreshing.value = false
                    }, {
                        refreshing.value = false
                    })

            disposables.add(disposable)
        }
    }

    /**
     * Changes the link in place on matching feed tabs without posting a new list, so observers are
     * not notified, but later getFeedLink calls use the new URL.
     */
    fun updateSegmentFeedLink(segmentTitle: String, url: String) {
        for(tab in segmentNewsTabs3.value ?: emptyList()) {
            if(tab.title == segmentTitle && tab.itemType == "feed")
                tab.link = url
        }
    }

    /**
     * Returns false for a null title or a title with no feed link; otherwise the repository
     * decides for that source and URL.
     */
    fun hasNext(segmentTitle: String?): Boolean {
        if(segmentTitle == null)
            return false

        val segmentFeedUrl = getFeedLink(segmentTitle)
        if(segmentFeedUrl == null)
            return false

        return newsRepository
                .withSource(segmentTitle)
                .withUrl(segmentFeedUrl)
                .hasNext()
    }

    internal fun getSegmentTitles(newsTabs: List<NewsTab>): List<String> {
        val segmentTitles = LinkedList<String>()

        for(tab in newsTabs) {
            segmentTitles.add(tab.title)
        }
        return segmentTitles
    }

    internal fun setupSegmentLiveData(newsTabs: List<NewsTab>) {
        for(tab in newsTabs)
            segmentData3[tab.title] = MutableLiveData()
    }

    /**
     * Returns the link of the first tab whose title matches and whose item type is "feed"; if
     * several tabs share a title, the earliest one wins.
     */
    private fun getFeedLink(segmentTitle: String): String? {
        for(tab in segmentNewsTabs3.value ?: emptyList()) {
            if(tab.title == segmentTitle && tab.itemType == "feed")
                return tab.link
        }

        return null
    }

    fun updateTabOrderFromPreference(preference: String) {
        applyTabOrderPreference(null, preference)
    }

    /**
     * Reads the "home_screen_default" preference, with Top News as the default, reorders the given
     * list, and then passes the preference to the callback; if the read fails, neither step runs.
     */
    private fun applyTabOrderPreference(newsTabs: MutableList<NewsTab>, preferenceCallback: (String)->Unit) {
        val disposable = prefsRepository.getStringPreference("home_screen_default", COMBO_FEED_TITLE)
                .subscribe({preference ->
                    applyTabOrderPreference(newsTabs, preference)
                    preferenceCallback(preference)
                }, {})
        disposables.add(disposable)
    }

    /**
     * With a null list, it reorders a copy of the current segmentNewsTabs3, which is how
     * updateTabOrderFromPreference republishes the tabs.
     */
    private fun applyTabOrderPreference(newsTabs: MutableList<NewsTab>? = null, preference: String) {
        var tabs = newsTabs
        if(tabs == null)
            tabs = segmentNewsTabs3.value?.toMutableList() ?: mutableListOf()
        // A list with fewer than two tabs is left unpublished.
        if(tabs.size >= 2) {
            // Swap the first two tabs so the preferred default feed comes first
            if(preference == MOST_RECENT_TITLE) {
                // Example: with preference Most Recent and tabs [Top News, Most Recent, Local],
                // both leading tabs are removed and each is reinserted at index 0, giving [Most
                // Recent, Top News, Local]; only the first two positions move.
                if(tabs.first().title.lowercase() == COMBO_FEED_TITLE.lowercase()) {
                    val tab1 = tabs.removeFirst()
                    val tab2 = tabs.removeFirst()
                    tabs.add(0, tab1)
                    tabs.add(0, tab2)
                }
            }
            else if(tabs.first().title.lowercase() == MOST_RECENT_TITLE.lowercase()) {
                val tab1 = tabs.removeFirst()
                val tab2 = tabs.removeFirst()
                tabs.add(0, tab1)
                tabs.add(0, tab2)
            }

            // Set with .value, so this must run on the main thread.
            segmentNewsTabs3.value = tabs
        }
    }

    /**
     * Disposing stops pending callbacks from writing to LiveData after the ViewModel is cleared;
     * clearing the list then drops the references.
     */
    override fun onCleared() {
        for (disposable in disposables) {
            if (!disposable.isDisposed) {
                disposable.dispose()
            }
        }

        disposables.clear()

        super.onCleared()
    }
}
