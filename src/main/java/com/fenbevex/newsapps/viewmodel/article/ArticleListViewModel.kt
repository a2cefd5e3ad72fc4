/*
 * Builds the state for a paged article reader by picking one source of news feeds: feeds passed
 * in, one item looked up by a deep link, or a storyRepository fetch or get. It combines that
 * source with the session's bookmark ids and the configuration, and posts the result as a
 * ViewState through currentState. Setting the source or the articles rebuilds the state, and the
 * starting title and id are read during that rebuild, so they should be set before it. ViewState
 * flattens the feeds into one article list and compares itself by the ads flag, the bookmarks and
 * a title/body diff. Subscriptions are disposed in onPause, and onStart rebuilds only after a
 * login that a bookmark attempt asked for.
 */
package com.fenbevex.newsapps.viewmodel.article

import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import com.fenbevex.newsapps.activity.base.BaseActivity
import com.fenbevex.newsapps.model.analytics.Analytic
import com.fenbevex.newsapps.model.configuration.v3.NewsConfiguration
import com.fenbevex.newsapps.model.news.v3.NewsFeed3
import com.fenbevex.newsapps.model.news.v3.NewsItem3
import com.fenbevex.newsapps.model.news.v3.PromoTable
import com.fenbevex.newsapps.utils.newsitem.NewsItemActionFactory
import com.fenbevex.newsapps.viewmodel.base.BaseViewModel
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import retrofit2.HttpException
import java.util.LinkedList

private const val ERROR_MSG_DEEP_LINK_FETCH = "There was an error fetching the deep linked story."
private const val NOT_FOUND_TITLE = "Not Found"

class ArticleListViewModel : BaseViewModel() {
    var currentState = MutableLiveData<ViewState>()
    var articlePageNotFound = MutableLiveData<Boolean>()
    var loginForLink = MutableLiveData<String>()
    var error = MutableLiveData<Exception>()
    var bookmarkEvent = MutableLiveData<Pair<NewsItem3, Boolean>>()
    /**
     * Each call to updateState appends one subscription here.
     */
    private val subscriptions: MutableList<Disposable> = LinkedList()
    private var articles: List<NewsFeed3>? = null
    private var itemBeingRead: NewsItem3? = null
    /**
     * Holds the item the user tried to bookmark while logged out, so onStart knows a login may
     * have just happened.
     */
    private var bookmarkItem: NewsItem3? = null
    private var onceLog = false
    /**
     * Ids in this set are added to the session's bookmark ids whenever a state is built, and ids
     * in the next set are removed afterwards, so an id in both sets ends up not bookmarked.
     */
    private val bookmarksPendingAdd: MutableSet<String> = mutableSetOf()
    private val bookmarksPendingRemove: MutableSet<String> = mutableSetOf()

    private var articleSource = ""
    private var deeplinkUrl: String? = null
    private var startingTitle = ""
    private var startingId = ""
    /**
     * Stays -1 until movedToItem records the time the current item was shown.
     */
    private var startTime = -1L

    fun setArticleSource(source: String?, deeplinkUrl: String? = null) {
        // A null source leaves every field unchanged and triggers no rebuild.
        source ?: return
        articleSource = source
        this.deeplinkUrl = deeplinkUrl
        updateState()
    }

    fun setArticles(articles: List<NewsFeed3>) {
        this.articles = articles
        updateState()
    }

    fun setStartingTitle(title: String) {
        startingTitle = title
    }

    fun setStartingID(id: String) {
        startingId = id
    }

    private fun updateState() {
        val key = keyRepository.get(articleSource)
        // Only the exact source string "deep_link" selects the link lookup branch.
        val isDeepLink = articleSource == "deep_link"

        // Exactly one feed source is added, chosen in this order: articles already set, then deep
        // link, then an empty starting id (fetch), otherwise get. For example, with no articles, a
        // source of "top" and a starting id of "42", the get(key) branch is used.
        val list = arrayListOf<Observable<*>>()
        if (articles != null) {
            val o = Observable.just(articles)
                .map { NewsFeedListWrapper(it) }
            list.add(o)
        } else if (isDeepLink) {
            // Deep link mode requires a URL passed to setArticleSource, otherwise the non-null
            // assertion throws.
            val link = deeplinkUrl!!
            val observable = searchRepository.itemByLink(link)
                .map {
                    val subList = ArrayList<NewsFeed3>()
                    val newsfeed = NewsFeed3()
                    // The "not_found" id is replaced by a placeholder story titled Not Found that
                    // carries the requested link, so the pager still has one page to show.
                    if (it.id == "not_found") {
                        newsfeed.newsItems.add(
                            NewsItem3(
                                id = it.id,
                                type = "story",
                                promoTable = PromoTable(
                                    title = "Not Found"
                                ),
                                link = link
                            )
                        )
                    } else {
                        newsfeed.newsItems.add(it)
                    }
                    // The result is always one feed holding one item.
                    subList.add(newsfeed)
                    subList
                }
                .toObservable()
                .map { NewsFeedListWrapper(it) }
            list.add(observable)
        } else if (startingId.isEmpty()) {
            val obsv = storyRepository.fetch(key)
                .toObservable()
                .map { NewsFeedListWrapper(it) }
            list.add(obsv)
        } else {
            val obsv = storyRepository.get(key)
                .toObservable()
                .map { NewsFeedListWrapper(it) }
            list.add(obsv)
        }

        // The bookmark ids are a snapshot taken when the rebuild starts, keyed by each bookmarked
        // item's cmsId.
        val obs = Single.just(userHubSessionRepository.currentSession.bookmarks)
            .toObservable()
            .map { list2 -> BookmarkSetWrapper(list2.map { it.newsItem.cmsId }.toSet()) }
        list.add(obs)

        val config = Observable.just(configuration)
        list.add(config)

        // combineLatest emits only after every source has emitted at least once. Each source here
        // emits a single value, so a rebuild produces at most one ViewState. Elements arrive as
        // Any?, and the wrapper types tell them apart.
        subscriptions.add(
            Observable.combineLatest(list) { objects: Array<Any?> ->
                val newsfeeds = mutableListOf<NewsFeed3>()
                val bookmarkIds = hashSetOf<String>()
                var configuration = NewsConfiguration()
                // Stays true unless a Boolean element is present in the combined array.
                var isAdsShowing = true
                for (it in objects) {
                    if (it is Boolean) {
                        isAdsShowing = it
                    } else if (it is NewsFeedListWrapper) {
                        // A wrapper holding a null feed list adds nothing.
                        newsfeeds.addAll(it.newsFeeds ?: listOf())
                    } else if (it is BookmarkSetWrapper) {
                        bookmarkIds.addAll(it.bookmarkSet)
                        bookmarkIds.addAll(bookmarksPendingAdd)
                        bookmarkIds.removeAll(bookmarksPendingRemove)
                    } else if (it is NewsConfiguration) {
                        configuration = it
                    }
                }
                ViewState(configuration, bookmarkIds, newsfeeds, isAdsShowing)
            }
                .subscribe(
                    {
                        currentState.value = it
                        // For a deep link, the first article is logged as opened from a push.
                        if (isDeepLink) {
                            currentState.value?.articleList
                                ?.firstOrNull()
                                ?.let { analytics.log(Analytic.ARTICLE_OPEN_FROM_PUSH, it) }
                        }
                    },
                    {
                        // An HttpException is recognised whether it is thrown directly or wrapped
                        // as the cause. A 404 sets articlePageNotFound, and any other HTTP code
                        // posts the fixed deep-link error message. For example, a wrapped 500
                        // posts that message, while an IOException is posted wrapped in a new
                        // Exception.
                        val cause = it.cause
                        var httpException: HttpException? =
                            if (cause is HttpException) cause else null
                        if (it is HttpException) {
                            httpException = it
                        }
                        if (httpException != null) {
                            if (httpException.code() == 404) {
                                articlePageNotFound.value = true
                            } else {
                                error.value =
                                    Exception("There was an error fetching the deep linked story.")
                            }
                        } else {
                            it.printStackTrace()
                            error.value = Exception(it)
                        }
                    }
                )
        )
    }

    fun onStart() {
        // A non-empty token after a logged-out bookmark attempt means the login succeeded, so the
        // state is rebuilt to show the new bookmark. bookmarkItem is cleared either way, so only
        // the first onStart after the attempt rebuilds.
        if (bookmarkItem != null && userhubManager.currentSession.token.isNotEmpty()) {
            updateState()
        }
        bookmarkItem = null
    }

    fun onPause() {
        // Disposed subscriptions stay in the list, and the filter skips them on later pauses.
        subscriptions
            .filter { !it.isDisposed }
            .forEach { it.dispose() }
    }

    fun movedToItem(item: NewsItem3) {
        // The first story shown was opened by the tap (or push), so only later moves count as swipes.
        if (onceLog) {
            analytics.log(Analytic.ARTICLE_OPEN_FROM_PAGER_SWIPE, item)
        }
        onceLog = true
        itemBeingRead = item
        startTime = System.currentTimeMillis()
    }

    private fun setBookmarkHidden(item: NewsItem3?, hidden: Boolean, actionFactory: NewsItemActionFactory) {
        item ?: return
        // With no session token, the item is remembered and its link is posted to loginForLink.
        // With a token, the bookmark action runs and its callback rebuilds the state.
        when (userhubManager.currentSession.token.isEmpty()) {
            true -> {
                bookmarkItem = item
                loginForLink.value = item.link()
            }
            else -> {
                actionFactory.invokeAction(NewsItemActionFactory.BookmarkAction { _, _ -> updateState() })
            }
        }
    }

    fun bookmark(newsItem: NewsItem3, log: Boolean = true, activity: BaseActivity) {
        setBookmarkHidden(newsItem, false, NewsItemActionFactory(newsItem, activity))
        // Only bookmarking logs, and unbookmark never does.
        if (log) {
            analytics.log(Analytic.BOOKMARK, newsItem)
        }
    }

    fun unbookmark(newsItem: NewsItem3, activity: BaseActivity) {
        setBookmarkHidden(newsItem, true, NewsItemActionFactory(newsItem, activity))
    }

    /**
     * As an inner class, it reads startingId and startingTitle from the enclosing view model when
     * it is constructed.
     */
    inner class ViewState(
        val configuration: NewsConfiguration,
        bookmarkIdsSet: Set<String>,
        feedList: List<NewsFeed3>,
        val isShowingAds: Boolean
    ) {
        private val feeds: MutableList<NewsFeed3> = mutableListOf()
        val bookmarks: MutableSet<String> = mutableSetOf()
        val articleList: MutableList<NewsItem3> = mutableListOf()
        val isPaywallEnabled: Boolean = false
        // Used for start position
        private var startingPosition: Int = 0

        init {
            feeds.addAll(feedList)
            bookmarks.addAll(bookmarkIdsSet)
            var postClippings: MutableList<NewsItem3>
            var teasers: MutableList<NewsItem3>
            var startIndex = 0
            // Flattens the feeds synchronously, with concatMap keeping feed order. The first feed
            // contributes its currentPosts and then its filtered inline teasers, and every feed
            // contributes its filtered teaseItems. An item passes the filter only if its type is
            // "story" (ignoring case), its title is non-empty and its id is not among that feed's
            // own currentPosts. For example, feed0 with posts [A, B], inline [C] and teases [D],
            // plus feed1 with teases [E], yields [A, B, C, D, E]. Duplicates across feeds are
            // kept.
            Observable.fromIterable(feedList)
                .concatMap { (_, _, _, _, _, teaseItems, _, currentPosts, inlineTeaseItems) ->
                    val updateIds = mutableListOf<NewsItem3>()

                    val clipIds = currentPosts.map { it.id }

                    // Only the first feed contributes its own items and inline teasers
                    if (startIndex == 0) {
                        teasers = mutableListOf()
                        updateIds.addAll(currentPosts)
                        teasers.addAll(
                            inlineTeaseItems.filter {
                                val isPost = it.type.equals("story", true)
                                val title = it.promoTable.title
                                val hasTitle = title != null && title.isNotEmpty()
                                isPost && hasTitle && !clipIds.contains(it.id)
                            }
                        )
                        updateIds.addAll(teasers)
                    }
                    postClippings = mutableListOf()
                    postClippings.addAll(
                        teaseItems.filter {
                            val isPost = it.type.equals("story", true)
                            val title = it.promoTable.title
                            val hasTitle = title != null && title.isNotEmpty()
                            isPost && hasTitle && !clipIds.contains(it.id)
                        }
                    )

                    updateIds.addAll(postClippings)
                    startIndex++
                    Observable.just(updateIds)
                }
                .toList()
                .toObservable()
                .blockingFirst()
                .forEach {
                    articleList.addAll(it)
                }
            // Without a break, the last index matching both the title (ignoring case) and a
            // non-empty startingId wins. With no match, the position stays 0.
            for (i in 0 until articleList.size) {
                val it = articleList[i]
                val hasId = startingId.isNotEmpty() && it.id == startingId
                if (it.title.equals(startingTitle, true) && hasId) {
                    startingPosition = i
                }
            }
        }

        fun startingPosition(): Int = startingPosition

        /**
         * Item identity and content both mean the title and body are equal ignoring case. Any
         * insert, remove, move or change that DiffUtil dispatches marks the lists as different.
         * For example, [A] against [A, B] dispatches one insert and returns true.
         */
        fun areArticlesDifferent(newList: List<NewsItem3>): Boolean {
            val diffCallback = object : DiffUtil.Callback() {
                override fun getOldListSize() = articleList.size

                override fun getNewListSize() = newList.size

                override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    return same(oldItemPosition, newItemPosition)
                }

                override fun areContentsTheSame(
                    oldItemPosition: Int,
                    newItemPosition: Int
                ): Boolean {
                    return same(oldItemPosition, newItemPosition)
                }

                private fun same(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    var oldItemTitle = ""
                    var oldBody = ""
                    articleList[oldItemPosition]?.let {
                        oldItemTitle = it.title
                        oldBody = it.body
                    }
                    newList[newItemPosition].let {
                        val newItemTitle = it.title
                        val body = it.body
                        return (oldBody.equals(body, true) &&
                                oldItemTitle.equals(newItemTitle, true))
                    }
                }
            }

            val diffResult = DiffUtil.calculateDiff(diffCallback)

            class DifferenceCallback : ListUpdateCallback {
                var hasChanged = false

                override fun onChanged(position: Int, count: Int, payload: Any?) {
                    hasChanged = true
                }

                override fun onMoved(fromPosition: Int, toPosition: Int) {
                    hasChanged = true
                }

                override fun onInserted(position: Int, count: Int) {
                    hasChanged = true
                }

                override fun onRemoved(position: Int, count: Int) {
                    hasChanged = true
                }
            }

            val differenceCallback = DifferenceCallback()
            diffResult.dispatchUpdatesTo(differenceCallback)
            return differenceCallback.hasChanged
        }

        /**
         * Combines the fields with the usual multiply-by-31 chain, starting from the configuration
         * hash.
         */
        override fun hashCode(): Int {
            var result = configuration.hashCode()
            result = 31 * result + isShowingAds.hashCode()
            result = 31 * result + feeds.hashCode()
            result = 31 * result + isPaywallEnabled.hashCode()
            result = 31 * result + bookmarks.hashCode()
            result = 31 * result + articleList.hashCode()
            result = 31 * result + startingPosition
            return result
        }

        /**
         * The configuration, the raw feeds and startingPosition take no part in the comparison.
         * The article lists are compared through the title/body diff, not through list equality.
         */
        override fun equals(other: Any?): Boolean {
            other ?: return false

            if (other is ViewState) {
                val otherArticleList = other.articleList
                return this.isShowingAds == other.isShowingAds &&
                    this.bookmarks == other.bookmarks &&
                    !areArticlesDifferent(otherArticleList)
            }
            return false
        }
    }

    /**
     * These wrappers exist so the combiner in updateState can tell the feed and bookmark sources
     * apart by type.
     */
    data class NewsFeedListWrapper(val newsFeeds: List<NewsFeed3>?)
    data class BookmarkSetWrapper(val bookmarkSet: Set<String>)
}
