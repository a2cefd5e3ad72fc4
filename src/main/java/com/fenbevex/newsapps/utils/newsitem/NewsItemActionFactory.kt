/*
 * Runs the bookmark and share actions for one news item shown in a BaseActivity. prepareState
 * reports the item's bookmark state once through the action's callback. invokeAction then either
 * toggles the item in the current session's bookmark list and syncs the change through the
 * bookmarks service, or opens a share chooser with a plain-text intent. The lockShare flag is
 * shared with a coroutine on the main dispatcher, which clears it after a delay so repeated share
 * taps are ignored until then.
 */
package com.fenbevex.newsapps.utils.newsitem

import android.content.Intent
import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.activity.base.BaseActivity
import com.fenbevex.newsapps.dagger.DiComponentProvider
import com.fenbevex.newsapps.model.analytics.Analytic
import com.fenbevex.newsapps.model.analytics.manager.Analytics
import com.fenbevex.newsapps.model.bookmark.Bookmark
import com.fenbevex.newsapps.model.news.v3.NewsItem3
import com.fenbevex.newsapps.model.userhub.manager.IUserhubManager
import com.fenbevex.newsapps.repository.userhub.UserhubSessionRepository
import com.fenbevex.newsapps.service.bookmarks.BookmarksService
import com.fenbevex.newsapps.utils.base.Utils
import com.fenbevex.newsapps.utils.base.timer
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

private const val SEPARATOR = " - "

private const val SHARE_TYPE = "text/plain"

class NewsItemActionFactory(val newsItem: NewsItem3, val activity: BaseActivity) {

    /**
     * Sealed, so the when in invokeAction covers the only two subtypes, declared just below.
     */
    sealed class NewsItemAction
    /**
     * The callback gets (bookmarked, isInitial): prepareState passes true as the second argument,
     * and a user toggle passes false.
     */
    class BookmarkAction(val onBookmark: (Boolean, Boolean) -> Unit): NewsItemAction()
    class ShareAction(): NewsItemAction()

    @Inject
    lateinit var analytics: Analytics
    @Inject
    lateinit var bookmarksService: BookmarksService
    @Inject
    lateinit var sessionRepository: UserhubSessionRepository
    @Inject
    lateinit var userHubManager: IUserhubManager

    /**
     * Set by the first prepareState call whatever its action type, so preparing a ShareAction
     * first means a later BookmarkAction is never prepared.
     */
    private var prepared = false

    private var lockShare = false

    /**
     * SupervisorJob keeps one failed child from cancelling the scope; Main.immediate runs the
     * reset on the UI thread that set the flag.
     */
    private val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    init {
        DiComponentProvider.get().inject(this)
    }

    fun prepareState(action: NewsItemAction): NewsItemActionFactory {
        if (prepared) return this
        if (action is BookmarkAction) {
            // Matching is by cmsId, not object identity: bookmark ids [5, 9] and item id 9 give
            // bookmarked = true.
            val bookmarked = sessionRepository.getCurrentSession().bookmarks.map {
                it.newsItem.cmsId
            }.contains(newsItem.cmsId)
            action.onBookmark(bookmarked, true)
        }
        prepared = true
        return this
    }

    fun invokeAction(action: NewsItemAction) {
        when (action) {
            is BookmarkAction -> bookmarkNewsItem3(newsItem, action.onBookmark)
            is ShareAction -> {
                shareNewsItem3(newsItem)
            }
        }
    }

    private fun bookmarkNewsItem3(item: NewsItem3, onBookmark: (Boolean, Boolean) -> Unit) {
        // Without a cellular or Wi-Fi connection the tap is dropped and the callback is not
        // called.
        if (Utils.isCellularConnection(activity) || Utils.isWifiConnection(activity)) {
            val session = sessionRepository.getCurrentSession()
            if (loggedIn()) {
                val bookmarked = session.bookmarks.map {
                    it.newsItem.cmsId
                }.contains(item.cmsId)
                // A toggle: an item that is already bookmarked is removed, and one that is not is
                // added and logged to analytics.
                val add = !bookmarked
                if (add) analytics.log(Analytic.BOOKMARK, item)
                if (add) {
                    // Inserting at index 0 keeps the newest bookmark first; removal drops every
                    // entry with that cmsId.
                    session.bookmarks.add(0, Bookmark().apply { newsItem = item })
                } else {
                    session.bookmarks.removeIf { it.newsItem.cmsId == item.cmsId }
                }
                // The callback runs before sync is called, so the UI shows the new state first.
                onBookmark.invoke(add, false)
                bookmarksService.sync(newsItem, add)
            } else {
                // When logged out, the session is left unchanged and the callback is not called.
                activity.openLoginPromptActivity()
            }
        }
    }

    private fun loggedIn(): Boolean {
        // An empty session token counts as logged out.
        return sessionRepository.getCurrentSession().token.isNotEmpty()
    }

    private fun shareNewsItem3(item: NewsItem3) {
        if (!lockShare) {
            val intent = shareIntentForItem(item.title, item.link())
            activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_story)))

            analytics.log(Analytic.NAVIGATION_SHARE_ARTICLE)
            analytics.log(Analytic.SHARE_CARD)

            // Ignore further share requests until the timer releases the lock
            lockShare = true
            coroutineScope.launch {
                timer(3L, TimeUnit.SECONDS) {
                    lockShare = false
                }
            }
        }
    }

    private fun shareIntentForItem(title: String?, link: String?): Intent {
        val shareIntent = Intent()
        shareIntent.type = SHARE_TYPE
        shareIntent.action = Intent.ACTION_SEND
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, title)
        shareIntent.putExtra(Intent.EXTRA_TEXT, contentStringForTitleAndLink(title, link))
        return shareIntent
    }

    /**
     * Title "T" and link "L" give "T - L"; a null title gives "L"; a null link gives "T", or "" if
     * both are null.
     */
    private fun contentStringForTitleAndLink(title: String?, link: String?): String {
        var content = title ?: ""
        if (link != null) {
            if (content.isNotEmpty()) content += SEPARATOR
            content += link
        }
        return content
    }
}
