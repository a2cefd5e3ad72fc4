/*
 * Shows a news item's media in a horizontal ViewPager2 filled by MediaGalleryPagerAdapter, and
 * reports each selected page to the attached context through AssetCarouselDelegate. The item
 * travels as JSON in the arguments set by newInstance and is decoded lazily the first time
 * onCreateView builds the adapter. Callers can jump to a page without animation, or toggle
 * fullscreen, which turns off swiping until it is toggled back. The page callback needs onAttach
 * to have stored a delegate first.
 */
package com.fenbevex.newsapps.fragment.article.gallery

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import com.google.gson.Gson
import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.fragment.base.BaseFragment
import com.fenbevex.newsapps.model.news.v3.NewsItem3
import com.fenbevex.newsapps.view.article.gallery.MediaGalleryPagerAdapter

/**
 * ViewPager2 keeps this many pages on each side of the current one laid out.
 */
private const val PAGER_OFFSCREEN_PAGE_LIMIT = 10
private const val ARG_ITEM = "item"

class AssetCarouselFragment : BaseFragment() {
    interface AssetCarouselDelegate {
        fun movedToPosition(position: Int)
    }

    private var mViewPager: ViewPager2? = null
    /**
     * Read from the arguments that newInstance sets, so a fragment the system recreates has it too.
     */
    private val item: NewsItem3 by lazy {
        // requireArguments throws if the fragment was built without newInstance.
        Gson().fromJson(requireArguments().getString(ARG_ITEM), NewsItem3::class.java)
    }
    private var mDelegate: AssetCarouselDelegate? = null
    /**
     * Starts false, so swiping is on until the first onToggleFullscreen call.
     */
    private var isFullscreen = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val layout = inflater.inflate(R.layout.view_pager_layout, container, false)

        val pager = layout.findViewById<ViewPager2>(R.id.gallery_pager).apply {
            adapter = MediaGalleryPagerAdapter(this@AssetCarouselFragment, item)
            offscreenPageLimit = PAGER_OFFSCREEN_PAGE_LIMIT
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    mDelegate!!.movedToPosition(position)
                }
            })
        }

        mViewPager = pager

        return pager
    }

    override fun onAttach(context: Context) {
        try {
            // A context that does not implement the interface makes the cast throw, which leaves
            // mDelegate null.
            mDelegate = context as AssetCarouselDelegate?
        } catch (castException: ClassCastException) {
            /** The activity does not implement the listener.  */
        }
        super.onAttach(context)
    }

    fun viewPager(): ViewPager2? = mViewPager

    fun setCurrentPosition(position: Int) {
        if (mViewPager != null) {
            // Passing false jumps straight to the page with no scroll animation; before
            // onCreateView this does nothing.
            mViewPager!!.setCurrentItem(position, false)
        }
    }

    fun onToggleFullscreen() {
        isFullscreen = !isFullscreen
        // Before the view exists only the flag flips, so the pager's input state can differ from
        // it.
        mViewPager?.isUserInputEnabled = !isFullscreen
    }

    companion object {
        fun newInstance(item: NewsItem3) = AssetCarouselFragment().apply {
            arguments = Bundle().apply { putString(ARG_ITEM, Gson().toJson(item)) }
        }
    }
}
