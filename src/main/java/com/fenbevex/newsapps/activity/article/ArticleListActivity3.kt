/*
 * Shows a swipeable pager of stories that ArticleListViewModel loads either from feeds held in the
 * companion object or from a source name or deep link carried in the Intent. onResume starts a
 * load whenever the view model has no state, and each currentState emission reaches showState,
 * which fills the adapter and moves to the first page only once. Every page selection, from the
 * pager callback or from showState, informs the view model, sets the activity result, toggles
 * fragment visibility and rebuilds the menu. The toolbar menu is built from the story on screen
 * and the bookmark set of the latest state. Fullscreen video locks swiping and hides the app bar
 * until it exits.
 */
package com.fenbevex.newsapps.activity.article

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.outbrain.OBSDK.Entities.OBRecommendation
import com.outbrain.OBSDK.Outbrain
import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.activity.base.BaseActivity
import com.fenbevex.newsapps.activity.webview.OutbrainWebViewActivity
import com.fenbevex.newsapps.activity.webview.WebViewActivity
import com.fenbevex.newsapps.databinding.ActivityArticleListBinding
import com.fenbevex.newsapps.fragment.article.ArticleFragment
import com.fenbevex.newsapps.model.analytics.Analytic
import com.fenbevex.newsapps.model.news.v3.NewsFeed3
import com.fenbevex.newsapps.model.news.v3.NewsItem3
import com.fenbevex.newsapps.model.news.v3.PromoTable
import com.fenbevex.newsapps.utils.newsitem.NewsItemActionFactory
import com.fenbevex.newsapps.viewmodel.article.ArticleListViewModel

/**
 * Intent extra keys written by the companion's builders and read back in loadArticles and
 * showNotFound.
 */
private const val ARG_ARTICLES_SOURCE = "articles_source"
private const val ARG_STARTING_ID = "starting_id"
private const val ARG_STARTING_TITLE = "starting_title"
private const val ARG_DEEP_LINK_URL = "deep_link_url"
private const val ARG_NEWS_FEEDS = "news_feeds"
/**
 * Also the saved-state key for the pager position, written in onSaveInstanceState and read in
 * onCreate.
 */
const val ARTICLES_POS_VALUE = "pos"

const val READ_TITLES_VALUE = "read_titles"
const val NAV_SOURCE_NEWS_VALUE = "top stories"
const val NAV_SOURCE_SEARCH_VALUE = "search"
const val NAV_SOURCE_FEED_VIEWER_VALUE = "feed viewer"
const val NAV_SOURCE_UNKNOWN_VALUE = "unknown"

/**
 * With one page kept on each side, fragments can exist at position - 1 and position + 1, which
 * notifyVisibilityChanges hides.
 */
private const val ARTICLE_OFFSCREEN_PAGE_LIMIT = 1

private const val LEFT_POSITION_NOT_VISIBLE_FORMAT = "left position: %d not visible"
private const val RIGHT_POSITION_NOT_VISIBLE_FORMAT = "right position: %d not visible"
private const val BECAME_VISIBLE_FORMAT = "position: %d became visible"
private const val NOTIFY_VISIBILITY_CHANGES_FORMAT = "notifyVisibilityChanges( position: %d)"

private const val LOG_TAG_GET_ITEM = "GetItem"
private const val LOG_TAG_PAGE_SELECTED = "Page Selected"

private const val DEEP_LINK_SOURCE = "deep_link"
private const val NOT_FOUND_TITLE = "Not Found"
/**
 * Menu item ids added in onCreateOptionsMenu and matched in onOptionsItemSelected.
 */
private const val MENU_BOOKMARK = 1
private const val MENU_SHARE = 2

/**
 * Pager of stories opened from a story tap (the tapped feed's stories or those of a source) or from
 * a deep link. Swiping moves to the next or previous story; the toolbar bookmarks and shares the
 * story on screen.
 */
class ArticleListActivity3 : BaseActivity(), ArticleFragment.Delegate, ArticleFragment.VideoPlaybackListener {

    private val viewModel: ArticleListViewModel by viewModels()
    private lateinit var viewBinding: ActivityArticleListBinding
    private lateinit var pagerAdapter: ArticlePagerAdapter
    /**
     * Last state shown; while null, showState treats the next emission as the first and chooses
     * the start page.
     */
    private var state: ArticleListViewModel.ViewState? = null
    /**
     * -1 means no page has been handled yet, so the first pageSelected call always goes through.
     */
    private var selectedPosition = -1
    /**
     * Page saved before recreation, or -1 on a fresh start.
     */
    private var restoredPosition = -1
    private val pager get() = viewBinding.articlesPager.articlePager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        restoredPosition = savedInstanceState?.getInt(ARTICLES_POS_VALUE, -1) ?: -1
        viewBinding = ActivityArticleListBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        val toolbar = viewBinding.articlesPager.toolbar
        setSupportActionBar(toolbar)
        title = ""
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp)

        pagerAdapter = ArticlePagerAdapter(this)
        pager.adapter = pagerAdapter
        pager.offscreenPageLimit = ARTICLE_OFFSCREEN_PAGE_LIMIT
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) = pageSelected(position)
        })

        viewModel.currentState.observe(this) { showState(it) }
        viewModel.articlePageNotFound.observe(this) { if (it) showNotFound() }
        // With no stories loaded there is nothing to page through, so the activity closes; with
        // stories already shown only the toast appears.
        viewModel.error.observe(this) {
            Toast.makeText(this, it.message.orEmpty(), Toast.LENGTH_LONG).show()
            if (pagerAdapter.itemCount == 0) finish()
        }
        viewModel.loginForLink.observe(this) { openLoginPromptActivity() }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(ARTICLES_POS_VALUE, pager.currentItem)
    }

    override fun onStart() {
        super.onStart()
        viewModel.onStart()
    }

    override fun onResume() {
        super.onResume()
        // The view model drops its subscriptions on pause; a load cut short that way starts again.
        if (viewModel.currentState.value == null && viewModel.articlePageNotFound.value != true) loadArticles()
    }

    override fun onPause() {
        super.onPause()
        viewModel.onPause()
    }

    /**
     * A missing title or id extra becomes an empty string. The ARG_NEWS_FEEDS flag picks the
     * companion's feeds over the source and deep link extras, which may be null.
     */
    private fun loadArticles() {
        viewModel.setStartingTitle(intent.getStringExtra(ARG_STARTING_TITLE).orEmpty())
        viewModel.setStartingID(intent.getStringExtra(ARG_STARTING_ID).orEmpty())
        if (intent.getBooleanExtra(ARG_NEWS_FEEDS, false)) {
            viewModel.setArticles(newsFeeds)
        } else {
            viewModel.setArticleSource(intent.getStringExtra(ARG_ARTICLES_SOURCE), intent.getStringExtra(ARG_DEEP_LINK_URL))
        }
    }

    private fun showState(newState: ArticleListViewModel.ViewState) {
        val previous = state
        state = newState
        // Pages are replaced only on the first state or when the story list changes; a state that
        // only changes bookmarks just refreshes the menu.
        if (previous == null || newState.areArticlesDifferent(previous.articleList)) {
            // showAds is copied onto every story before the adapter gets them.
            newState.articleList.forEach { it.showAds = newState.isShowingAds }
            pagerAdapter.setItems(newState.articleList)
            if (previous == null) {
                // After recreation the page that was on screen comes back instead of the start.
                val start = if (restoredPosition >= 0) restoredPosition else newState.startingPosition()
                // When the pager already sits on the start page, setCurrentItem would not report a
                // selection, so pageSelected is called directly; otherwise the pager jumps there
                // without animation.
                if (pager.currentItem == start) pageSelected(start) else pager.setCurrentItem(start, false)
            }
        }
        // Rebuilds the menu so the bookmark icon follows the new bookmark set.
        invalidateOptionsMenu()
    }

    private fun showNotFound() {
        // The deep link gets a single placeholder story with ID_NOT_FOUND, which currentItem
        // filters out, so the menu stays empty.
        val link = intent.getStringExtra(ARG_DEEP_LINK_URL).orEmpty()
        pagerAdapter.setItems(
            listOf(NewsItem3(id = NewsItem3.ID_NOT_FOUND, type = "story", promoTable = PromoTable(title = NOT_FOUND_TITLE), link = link))
        )
        invalidateOptionsMenu()
    }

    private fun pageSelected(position: Int) {
        Log.d(LOG_TAG_PAGE_SELECTED, position.toString())
        // The first page may be reported both by the pager and by showState.
        if (position == selectedPosition) return
        // A position with no item is ignored, and selectedPosition is left unchanged.
        val item = pagerAdapter.itemAt(position) ?: return
        selectedPosition = position
        viewModel.movedToItem(item)
        // Lets the list the story came from scroll to the last story read.
        setResult(RESULT_OK, Intent().putExtra(ARTICLE_LIST_POS, position))
        notifyVisibilityChanges(position)
        invalidateOptionsMenu()
    }

    /**
     * Hides the left and right neighbours before showing the selected page; for position 3, pages
     * 2 and 4 are hidden and page 3 shown, and any page without a live fragment is skipped.
     */
    private fun notifyVisibilityChanges(position: Int) {
        Log.d(LOG_TAG_PAGE_SELECTED, String.format(NOTIFY_VISIBILITY_CHANGES_FORMAT, position))
        fragmentAt(position - 1)?.let {
            Log.d(LOG_TAG_PAGE_SELECTED, String.format(LEFT_POSITION_NOT_VISIBLE_FORMAT, position - 1))
            it.setVisible(false)
        }
        fragmentAt(position + 1)?.let {
            Log.d(LOG_TAG_PAGE_SELECTED, String.format(RIGHT_POSITION_NOT_VISIBLE_FORMAT, position + 1))
            it.setVisible(false)
        }
        fragmentAt(position)?.let {
            Log.d(LOG_TAG_PAGE_SELECTED, String.format(BECAME_VISIBLE_FORMAT, position))
            it.setVisible(true)
        }
    }

    // FragmentStateAdapter tags each page fragment "f" + its item id.
    private fun fragmentAt(position: Int): ArticleFragment? {
        // getItemId indexes the list directly, so out-of-range positions such as -1 must stop
        // here.
        if (position < 0 || position >= pagerAdapter.itemCount) return null
        return supportFragmentManager.findFragmentByTag("f" + pagerAdapter.getItemId(position)) as? ArticleFragment
    }

    /**
     * Null both for an empty pager and for the not-found placeholder, so bookmark and share do
     * nothing there.
     */
    private fun currentItem(): NewsItem3? =
        pagerAdapter.itemAt(pager.currentItem)?.takeIf { it.id != NewsItem3.ID_NOT_FOUND }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // With no story on screen the menu gets no items of its own.
        val item = currentItem() ?: return super.onCreateOptionsMenu(menu)
        // Bookmarks are matched by cmsId, not by id.
        val bookmarked = state?.bookmarks?.contains(item.cmsId) == true
        menu.add(Menu.NONE, MENU_BOOKMARK, Menu.NONE, if (bookmarked) R.string.bookmarked else R.string.bookmark)
            .setIcon(if (bookmarked) R.drawable.ic_bookmark else R.drawable.ic_bookmark_border)
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        menu.add(Menu.NONE, MENU_SHARE, Menu.NONE, R.string.share_story)
            .setIcon(R.drawable.ic_share)
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        return true
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            // The toolbar's up arrow closes the pager.
            android.R.id.home -> finish()
            MENU_BOOKMARK -> currentItem()?.let {
                if (state?.bookmarks?.contains(it.cmsId) == true) viewModel.unbookmark(it, this)
                // The action itself logs the bookmark.
                else viewModel.bookmark(it, false, this)
            }
            MENU_SHARE -> currentItem()?.let {
                NewsItemActionFactory(it, this).invokeAction(NewsItemActionFactory.ShareAction())
            }
            else -> return super.onOptionsItemSelected(menuItem)
        }
        return true
    }

    //region ArticleFragment.Delegate
    override fun clickedOBLogo(fragment: ArticleFragment, url: String) = openOutbrainPage(url)

    override fun clickedOBRecommendation(fragment: ArticleFragment, recommendation: OBRecommendation) {
        // A recommendation without a URL is neither logged nor opened.
        val url = recommendation.url ?: return
        analytics.log(Analytic.LINK_OPEN, url)
        openOutbrainPage(url)
    }

    override fun clickedOBDisclosure(fragment: ArticleFragment, recommendation: OBRecommendation) =
        openOutbrainPage(Outbrain.getOutbrainAboutURL(this))

    private fun openOutbrainPage(url: String) {
        startActivity(Intent(this, OutbrainWebViewActivity::class.java).putExtra(WebViewActivity.URL, url))
    }
    //endregion

    //region ArticleFragment.VideoPlaybackListener
    override fun onVideoEnterFullscreen() {
        // Swiping and the app bar are switched off together; onVideoExitFullscreen restores both.
        pager.isUserInputEnabled = false
        viewBinding.articlesPager.appBar.isVisible = false
    }

    override fun onVideoExitFullscreen() {
        pager.isUserInputEnabled = true
        viewBinding.articlesPager.appBar.isVisible = true
    }
    //endregion

    private class ArticlePagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {
        private var items: List<NewsItem3> = listOf()

        /**
         * The list is copied before notifyDataSetChanged, so the pages follow only the lists
         * passed here.
         */
        fun setItems(newItems: List<NewsItem3>) {
            items = newItems.toList()
            notifyDataSetChanged()
        }

        fun itemAt(position: Int): NewsItem3? = items.getOrNull(position)

        override fun getItemCount() = items.size

        // A story may appear twice in the list, so the id carries the position too.
        override fun getItemId(position: Int): Long =
            (position.toLong() shl 32) or (items[position].id.hashCode().toLong() and 0xffffffffL)

        /**
         * Recomputes the id for every position, so each check scans the whole list.
         */
        override fun containsItem(itemId: Long) = items.indices.any { getItemId(it) == itemId }

        override fun createFragment(position: Int): Fragment {
            Log.d(LOG_TAG_GET_ITEM, position.toString())
            // The fragment receives both the story and its position.
            return ArticleFragment.fragmentForItem(items[position], position)
        }
    }

    /**
     * newsFeeds lives only in memory, so a new process starts with the empty list.
     */
    companion object {
        // The tapped feeds are handed over here rather than in the Intent, which they could outgrow.
        private var newsFeeds: List<NewsFeed3> = listOf()

        /** Opens the story at [url], looked up by its path; an unknown story shows a "Not Found" page. */
        fun deepLinkForUrl(context: Context, url: String): Intent =
            Intent(context, ArticleListActivity3::class.java)
                .putExtra(ARG_ARTICLES_SOURCE, DEEP_LINK_SOURCE)
                .putExtra(ARG_DEEP_LINK_URL, url)

        /** Opens the stories of the feed [source] (a tab title), starting at the given story. */
        fun articleActivityForArticleSource(activity: BaseActivity, source: String?, title: String, id: String): Intent =
            Intent(activity, ArticleListActivity3::class.java)
                .putExtra(ARG_ARTICLES_SOURCE, source)
                .putExtra(ARG_STARTING_TITLE, title)
                .putExtra(ARG_STARTING_ID, id)

        /** Opens the stories of [feeds], starting at the given story. */
        fun articleActivityForNewsFeeds(activity: BaseActivity, feeds: List<NewsFeed3>, title: String, id: String): Intent {
            // A copy is stored before the Intent is built, since loadArticles reads this field
            // once the activity starts.
            newsFeeds = feeds.toList()
            return Intent(activity, ArticleListActivity3::class.java)
                .putExtra(ARG_NEWS_FEEDS, true)
                .putExtra(ARG_STARTING_TITLE, title)
                .putExtra(ARG_STARTING_ID, id)
        }
    }
}
