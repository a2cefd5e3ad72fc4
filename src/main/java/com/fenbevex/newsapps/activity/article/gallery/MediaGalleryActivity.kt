/*
 * Shows the lead items of one NewsItem3 in a swipeable carousel, with a toolbar title such as "3
 * of 10" that follows the current page. The item arrives in the launching Intent as a Gson JSON
 * string, built by the companion's intentWithItem factories, together with a start index. onCreate
 * decodes the item, adds the carousel fragment on first launch or finds it again by tag after
 * recreation, and then positions it. As the user swipes, the carousel calls movedToPosition, which
 * updates the position, the title and analytics. Image or view taps toggle a fullscreen mode that
 * hides the system UI and toolbar and blocks swiping, while play taps open video playback.
 */
package com.fenbevex.newsapps.activity.article.gallery

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.google.gson.Gson
import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.activity.base.BaseActivity
import com.fenbevex.newsapps.activity.video.ContinuousVideoPlaybackActivity
import com.fenbevex.newsapps.databinding.MediaGalleryLayoutBinding
import com.fenbevex.newsapps.fragment.article.gallery.AssetCarouselFragment
import com.fenbevex.newsapps.model.analytics.Analytic
import com.fenbevex.newsapps.model.news.NewsFeed
import com.fenbevex.newsapps.model.news.NewsItem
import com.fenbevex.newsapps.model.news.v3.LeadItem
import com.fenbevex.newsapps.model.news.v3.NewsItem3
import com.fenbevex.newsapps.utils.base.Utils
import com.fenbevex.newsapps.view.article.gallery.delegate.MediaViewDelegate
import com.fenbevex.newsapps.viewmodel.article.gallery.GalleryViewModel

private const val ARG_ITEM = "item"
private const val ARG_SHOW_ADS = "show_ads"
private const val ARG_START_INDEX = "start_index"
private const val CAROUSEL_FRAGMENT_TAG = "carousel"
private const val GRID_FRAGMENT_TAG = "grid"
private const val TITLE_FORMAT = "%d of %d"

/**
 * Asset Gallery Activity
 *
 * This Activity handles the display of all the assets in a NewsItem3 in a carousel fragment
 *
 */
class MediaGalleryActivity : BaseActivity(), MediaViewDelegate, AssetCarouselFragment.AssetCarouselDelegate {

    private val viewModel: GalleryViewModel by viewModels()

    /**
     * Non-null accessor for the binding; it throws if read before onCreate inflates it.
     */
    val viewBinding get() = _viewBinding!!
    private var _viewBinding: MediaGalleryLayoutBinding? = null

    /**
     * Zero-based carousel page; it is seeded from START_INDEX_EXTRA, updated by movedToPosition,
     * and reapplied to the fragment by onResume and showCarousel.
     */
    private var position = 0
    private lateinit var carouselFragment: AssetCarouselFragment
    private var item3: NewsItem3? = null
    /**
     * Records whether setFullscreen or unsetFullscreen ran last, so toggleFullscreen knows which
     * way to switch.
     */
    private var isFullScreen = false
    lateinit var toolbar: Toolbar
    private lateinit var fragmentContainer: FrameLayout

    private var state: GalleryState? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _viewBinding = MediaGalleryLayoutBinding.inflate(layoutInflater)
        toolbar = viewBinding.toolbar
        fragmentContainer = viewBinding.assetFragmentContainer
        setContentView(viewBinding.root)
        // Only non-tablets call lockDevicePortrait: with false here and when entering fullscreen,
        // and with true when leaving it.
        if (!Utils.isTablet(this)) {
            lockDevicePortrait(false)
        }
        viewModel.logGalleryScreen()
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp)
        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.white))

        setSupportActionBar(toolbar)

        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeButtonEnabled(true)

        // item3 must be read before initFragments, because the carousel fragment is built from it.
        item3 = getNewsItem3()
        position = intent.getIntExtra(START_INDEX_EXTRA, 0)
        if (item3 != null) {
            setTitleForSubItemAtPosition(position)
        }

        val supportFragmentManager = supportFragmentManager

        // On first creation the fragment is built and added. After recreation the FragmentManager
        // has already restored it, so it is looked up by CAROUSEL_FRAGMENT_TAG instead of adding a
        // second copy.
        if (savedInstanceState == null) {
            initFragments()

            val fragmentTransaction = supportFragmentManager.beginTransaction()
            fragmentTransaction.add(
                R.id.asset_fragment_container,
                carouselFragment,
                CAROUSEL_FRAGMENT_TAG,
            )
            fragmentTransaction.commit()
            showCarousel()
        } else {
            carouselFragment =
                supportFragmentManager.findFragmentByTag(CAROUSEL_FRAGMENT_TAG) as AssetCarouselFragment

            showCarousel()
        }
    }

    private fun initFragments() {
        item3?.let { carouselFragment = AssetCarouselFragment.newInstance(it) }
    }

    /**
     * Decodes the ITEM extra only while item3 is null and caches the result, so later calls such
     * as the one in showVideoForSubItem3 reuse the same object.
     */
    private fun getNewsItem3(): NewsItem3? {
        if (item3 == null) {
            val itemJSON = intent.getStringExtra(ITEM)
            item3 = Gson().fromJson(itemJSON, NewsItem3::class.java)
        }
        return item3
    }

    override fun onResume() {
        super.onResume()
        // Reapplies the stored position each time the activity resumes, for example after
        // returning from the video screen.
        carouselFragment.setCurrentPosition(position)
    }

    private fun setTitleForSubItemAtPosition(position: Int) {
        title = titleStringForPosition(position)
    }

    //region Views
    private fun showCarousel() {
        state = GalleryState.CAROUSEL
        fragmentContainer.visibility = View.VISIBLE
        carouselFragment.setCurrentPosition(position)
        if (item3 != null) {
            setTitleForSubItemAtPosition(position)
        }
    }

    //endregion

    //region Delegate callbacks
    override fun playButtonForSubItemPressed(subItem: NewsItem) {
        showVideoForSubItem(subItem)
    }

    override fun playButtonForSubItemPressed3(subItem: LeadItem) {
        showVideoForSubItem3(subItem)
    }

    private fun showVideoForSubItem(subItem: NewsItem) {
        // Only video items start playback and all other types are ignored; the comparison ignores
        // case, so "Video" also matches.
        if (subItem.itemType.equals("video", ignoreCase = true)) {
            startActivity(
                ContinuousVideoPlaybackActivity.playVideoFromSourceAtPosition(
                    this,
                    subItem
                )
            )
        }
    }

    private fun showVideoForSubItem3(subItem: LeadItem) {
        if (subItem.type.equals("video", ignoreCase = true)) {
            val videoItem = subItem.toNewsItem()
            // The tapped item is passed together with a one-element list holding a feed built from
            // all of the gallery's lead items.
            openVideoItem(videoItem, mutableListOf(galleryVideoNewsFeed(getNewsItem3()?.leadItems)))
        }
    }

    /**
     * Converts every lead item to a NewsItem in the same order, not only videos; a null list
     * yields an empty feed.
     */
    private fun galleryVideoNewsFeed(leadItems: List<LeadItem>?): NewsFeed {
        val feed = NewsFeed()
        leadItems?.let { items ->
            items.forEach { leadItem ->
                feed.newsItems.add(leadItem.toNewsItem())
            }
        }
        return feed
    }

    override fun imageForSubItemPressed(subItem: NewsItem) {
        toggleFullscreen()
    }

    override fun imageForSubItemPressed3(subItem: LeadItem) {
        // Unlike imageForSubItemPressed, this path also tells the carousel fragment about the
        // toggle.
        toggleFullscreen()
        carouselFragment.onToggleFullscreen()
    }

    override fun goFullscreen() {
        setFullscreen()
    }

    override fun exitFullscreen() {
        unsetFullscreen()
    }

    override fun viewClicked() {
        toggleFullscreen()
    }

    private fun toggleFullscreen() {
        if (isFullScreen) {
            if (!Utils.isTablet(this)) {
                lockDevicePortrait(true)
            }
            unsetFullscreen()
        } else {
            if (!Utils.isTablet(this)) {
                lockDevicePortrait(false)
            }
            setFullscreen()
        }
    }

    //endregion
    //region AssetCarouselDelegate
    override fun movedToPosition(position: Int) {
        // The position is stored in every case, but the title and analytics update only when an
        // item was decoded.
        this.position = position
        if (item3 != null) {
            setTitleForSubItemAtPosition(position)
            logImageView(position)
        }
    }

    //endregion
    //region Helpers
    private fun titleStringForPosition(position: Int): String {
        // The position is zero-based, so page 0 of 5 lead items reads "1 of 5"; with no lead items
        // the total shows 0.
        return String.format(
            TITLE_FORMAT,
            position + 1,
            item3?.leadItems?.size ?: 0
        )
    }

    private fun logImageView(position: Int) {
        item3?.let {
            // The size check stops an out-of-range position from throwing. Only a type of exactly
            // lowercase "image" is logged, unlike the case-insensitive video checks.
            if (it.leadItems.size > position) {
                if (it.leadItems[position].type == "image") {
                    analytics.log(Analytic.SLIDE_SHOW_IMAGE_VIEW)
                }
            }
        }
    }

    enum class GalleryState {
        CAROUSEL
    }

    private fun setFullscreen() {
        hideSystemUI()
        isFullScreen = true
        toolbar.visibility = View.INVISIBLE
        // Disabling input on the pager blocks swiping between pages while in fullscreen; the safe
        // call skips this when the fragment returns no pager.
        carouselFragment.viewPager()?.isUserInputEnabled = false
    }

    private fun unsetFullscreen() {
        showSystemUI()
        isFullScreen = false
        toolbar.visibility = View.VISIBLE
        carouselFragment.viewPager()?.isUserInputEnabled = true
    }

    companion object {
        //region Constants
        const val START_INDEX_EXTRA = "start_index"

        private const val ITEM = "item"
        private const val SHOW_ADS = "show_ads"
        //endregion

        //region Intents
        fun intentWithItem(context: Context?, item: NewsItem3, startingIndex: Int, showAds: Boolean): Intent {
            val intent = Intent(context, MediaGalleryActivity::class.java)
            // The whole item travels as a JSON String extra, which getNewsItem3 decodes back into
            // the same class.
            intent.putExtra(ITEM, Gson().toJson(item, NewsItem3::class.java))
            intent.putExtra(START_INDEX_EXTRA, startingIndex)
            intent.putExtra(SHOW_ADS, showAds)
            return intent
        }

        /**
         * Same as the other overload, but with the start index fixed at 0, the first page.
         */
        fun intentWithItem(context: Context?, item: NewsItem3, showAds: Boolean): Intent {
            val intent = Intent(context, MediaGalleryActivity::class.java)
            intent.putExtra(ITEM, Gson().toJson(item, NewsItem3::class.java))
            intent.putExtra(START_INDEX_EXTRA, 0)
            intent.putExtra(SHOW_ADS, showAds)
            return intent
        }
        //endregion
    }
}
