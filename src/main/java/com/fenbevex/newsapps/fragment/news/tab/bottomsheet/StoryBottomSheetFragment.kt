/*
 * Shows a bottom sheet for one news item with two actions: bookmark and share. create() stores the
 * item as JSON in the arguments, and the lazy newsItem3 parses it back. On every resume,
 * setBookmarked checks the session token. When logged in, it subscribes to the saved bookmark ids,
 * then updates the icon, the label and the optional listener. Sharing opens a plain-text chooser,
 * removes the sheet from its parent's child fragment manager and logs analytics. All bookmark
 * subscriptions collect in one list that is disposed only in onDestroy.
 */
package com.fenbevex.newsapps.fragment.news.tab.bottomsheet

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.activity.base.BaseActivity
import com.fenbevex.newsapps.dagger.DiComponentProvider
import com.fenbevex.newsapps.databinding.FragmentStoryBottomSheetBinding
import com.fenbevex.newsapps.model.analytics.Analytic
import com.fenbevex.newsapps.model.analytics.manager.Analytics
import com.fenbevex.newsapps.model.news.v3.NewsItem3
import com.fenbevex.newsapps.model.userhub.manager.IUserhubManager
import com.fenbevex.newsapps.repository.bookmarks.BookmarksRepository
import com.fenbevex.newsapps.service.analytics.AnalyticsService
import com.fenbevex.newsapps.service.bookmarks.BookmarksService
import com.fenbevex.newsapps.view.news.BottomSheetEventListener

import io.reactivex.disposables.Disposable

import java.util.LinkedList

import javax.inject.Inject

private const val ARG_NEWS_ITEM = "news_item"

/**
 * Bottom sheet offering bookmark and share actions for one NewsItem3; newsItem3 is read from the
 * arguments that create() sets.
 */
class StoryBottomSheetFragment : BottomSheetDialogFragment() {
    @Inject
    lateinit var analyticsService: AnalyticsService

    @Inject
    lateinit var userHubManager: IUserhubManager

    @Inject
    lateinit var bookmarksRepository: BookmarksRepository

    @Inject
    lateinit var bookmarksService: BookmarksService

    @Inject
    lateinit var analytics: Analytics

    private lateinit var bookmarkImage: ImageView
    private lateinit var bookmarkText: TextView
    private lateinit var bookmarkLayout: LinearLayoutCompat
    private lateinit var shareLayout: LinearLayoutCompat
    /**
     * Lazy so the arguments are parsed on first use, after create() has set them. requireArguments
     * throws if the fragment was built without arguments.
     */
    val newsItem3: NewsItem3 by lazy {
        Gson().fromJson(requireArguments().getString(ARG_NEWS_ITEM), NewsItem3::class.java)
    }

    // Set when the user tapped bookmark while logged out, so the bookmark is retried after login
    private var signInToBookmark = false

    /**
     * Injection runs in the constructor, so every injected field is ready before any lifecycle
     * callback.
     */
    init {
        DiComponentProvider.get().inject(this)
    }
    /**
     * setBookmarked runs on every resume and adds one entry per logged-in resume.
     */
    var disposables  =  LinkedList<Disposable>()

    private var _viewBinding: FragmentStoryBottomSheetBinding? = null
    /**
     * Usable only between onCreateView and onDestroyView; the !! throws outside that window.
     */
    private val viewBinding: FragmentStoryBottomSheetBinding
        get() = _viewBinding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _viewBinding = FragmentStoryBottomSheetBinding.inflate(inflater, container, false)
        bookmarkLayout = viewBinding.linearLayoutBookmark
        bookmarkImage = viewBinding.imageBookmark
        bookmarkText = viewBinding.textBookmark

        shareLayout = viewBinding.linearLayoutShare
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // bookmarked is read when the tap happens, not when the listener is set. Until the first
        // check fills it in, it is null and the tap does nothing.
        bookmarkLayout.setOnClickListener { bookmarkNewsItem3(newsItem3, bookmarked) }

        shareLayout.setOnClickListener { shareNewsItem3(newsItem3) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _viewBinding = null
    }

    override fun onPause() {
        super.onPause()
        Log.i("On Pause", "Called")
    }

    override fun onResume() {
        super.onResume()
        setBookmarked()
    }


    /**
     * Null means the state is still unknown; true or false comes from setBookmarked or a completed
     * toggle.
     */
    private var bookmarked: Boolean? = null

    /**
     * When logged out, it marks the item as not bookmarked and arms the retry flag without
     * touching the views. A later logged-in resume whose ids lack the item then bookmarks it
     * automatically.
     */
    private fun setBookmarked() {
        if (!loggedIn()) {
            bookmarked = false
            signInToBookmark = true
            return
        }

        val BookmarksDisposable = bookmarksRepository.getSavedBookmarkIdsObservable()
            .subscribe({ bookmarkIds ->
                for (id in bookmarkIds) {
                    // The first id equal to cmsId ends the callback through return@subscribe,
                    // which skips the retry branch below.
                    if (id == newsItem3.cmsId) {
                        bookmarked = true
                        setBookmarkText(true)
                        eventListener?.onBookmark(newsItem3, true)
                        return@subscribe
                    }
                }
                bookmarked = false
                setBookmarkText(false)
                eventListener?.onBookmark(newsItem3, false)

                // This is reached only when the item is absent, so the retry passes false and adds
                // the bookmark; the flag then clears so it fires once.
                if (signInToBookmark) {
                    bookmarkNewsItem3(newsItem3, bookmarked)
                    signInToBookmark = false
                }
            }) { e: Throwable ->
                Log.d("ERROR", e.message ?: e.toString())
            }
        disposables.add(BookmarksDisposable)

    }

    /**
     * requireContext throws if the fragment is detached when the subscription delivers.
     */
    private fun setBookmarkText(bookmarked: Boolean) {
        if (bookmarked) {
            bookmarkImage.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.ic_bookmark
                )
            )
            bookmarkText.text = getString(R.string.bookmarked)
        } else {
            bookmarkImage.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.ic_bookmark_border
                )
            )
            bookmarkText.text = getString(R.string.bookmark)
        }
    }

    private var eventListener: BottomSheetEventListener? = null

    /**
     * Toggles the bookmark: false adds it, true removes it, and null is ignored. A logged-out user
     * is sent to the login prompt instead.
     */
    private fun bookmarkNewsItem3(item: NewsItem3, isBookmarked: Boolean?) {

        if (isBookmarked == null) return

        if (!loggedIn()) {
            (activity as BaseActivity).openLoginPromptActivity()
            return
        }
        // Stops a second add when the repository already holds the item but the local state says
        // not bookmarked.
        if (!isBookmarked && bookmarksRepository.savedBookmarksContains(item)) {
            return
        }

        // Only adds are logged; removals produce no analytics event.
        if (!isBookmarked) {
            analytics.log(Analytic.BOOKMARK, item)
        }
        val add = !isBookmarked
        // The state, the views and the listener change right after sync is called, without waiting
        // for its outcome.
        bookmarksService.sync(item, add)
        bookmarked = add
        setBookmarkText(add)
        eventListener?.onBookmark(item, add)
    }

    /**
     * Any non-empty session token counts as logged in.
     */
    private fun loggedIn(): Boolean {
        val userSession = userHubManager.currentSession
        return userSession.token.isNotEmpty()
    }

    private fun shareNewsItem3(item: NewsItem3) {
        startActivity(
            Intent.createChooser(
                shareIntentForItem(item.title, item.link()),
                getString(R.string.share_story)
            )
        )
        close()

        analytics.log(Analytic.NAVIGATION_SHARE_ARTICLE)
        analytics.log(Analytic.SHARE_CARD)
    }

    private fun shareIntentForItem(title: String?, link: String?) = Intent().apply {
        type = SHARE_TYPE
        action = Intent.ACTION_SEND
        putExtra(Intent.EXTRA_SUBJECT, title)
        putExtra(Intent.EXTRA_TEXT, contentStringForTitleAndLink(title, link))
    }

    /**
     * Example: title "Rain" with link "u" gives "Rain - u". A null or empty title with link "u"
     * gives just "u", because isNotEmpty is false and no separator is added.
     */
    private fun contentStringForTitleAndLink(title: String?, link: String?): String {
        return buildString {
            if (title != null) {
                append(title)
            }
            if (link != null) {
                if (isNotEmpty())
                    append(SEPARATOR)
                append(link)
            }
        }
    }

    /**
     * With no parent fragment, the sheet is not removed here.
     */
    private fun close() {
        parentFragment?.let { parentFragment ->
            parentFragment
                .childFragmentManager
                .beginTransaction()
                .remove(this@StoryBottomSheetFragment)
                .commit()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        for (disposable in disposables){
            disposable.dispose()
        }
    }

    companion object {

        /**
         * The item travels through the arguments bundle, but the listener is kept only in a field.
         */
        fun create(newsItem: NewsItem3, eventListener: BottomSheetEventListener? = null):
            StoryBottomSheetFragment {
            return StoryBottomSheetFragment().apply {
                arguments = Bundle().apply { putString(ARG_NEWS_ITEM, Gson().toJson(newsItem)) }
                this.eventListener = eventListener
            }
        }
    }
}
