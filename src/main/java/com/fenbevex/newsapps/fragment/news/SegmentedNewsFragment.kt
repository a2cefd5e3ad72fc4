/*
 * Shows news segments as swipeable tabs: whenever either segment LiveData in NewsViewModel emits,
 * the titles are stored and a fresh NewsFragmentStateAdapter is built, bound to the ViewPager2 and
 * mirrored into the TabLayout. The pager's drag threshold is doubled once by reflection on its
 * inner RecyclerView. While the fragment is resumed, page selections are reported to analytics by
 * tab title. scrollToTop and onArticleListPos reach the visible NewsFeedFragment through the
 * adapter's position map, so createViewPager must have run first.
 */
package com.fenbevex.newsapps.fragment.news

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.databinding.FragmentSegmentedNewsTabBinding
import com.fenbevex.newsapps.fragment.base.BaseFragment
import com.fenbevex.newsapps.fragment.news.adapter.NewsFragmentStateAdapter
import com.fenbevex.newsapps.fragment.news.tab.NewsFeedFragment
import com.fenbevex.newsapps.fragment.newstabs.ActiveFragment
import com.fenbevex.newsapps.model.analytics.Analytic
import com.fenbevex.newsapps.utils.newstabs.TabUtils
import com.fenbevex.newsapps.viewmodel.news.NewsViewModel
import com.fenbevex.newsapps.viewmodel.weather.WeatherViewModel
import java.lang.reflect.Field
import java.util.LinkedList

private const val LOCAL_TAB_TITLE = "local news"
private const val LOG_TAG_ARTICLE_POS = "Article pos"
private const val MOST_RECENT_TAB_TITLE = "most recent"
private const val NATIONAL_TAB_TITLE = "national"
private const val ONCE_KEY = "once"
private const val PAGER_OFFSCREEN_LIMIT = 1
private const val RECYCLER_VIEW_FIELD_NAME = "mRecyclerView"
private const val SPORTS_TAB_TITLE = "sports"
private const val TAB_CD_FORMAT = "%s Tab"
private const val TOP_NEWS_TAB_TITLE = "top news"
private const val TOUCH_SLOP_FIELD_NAME = "mTouchSlop"

class SegmentedNewsFragment : BaseFragment(), ActiveFragment {
    private var _viewBinding: FragmentSegmentedNewsTabBinding? = null
    /**
     * Only valid between onCreateView and onDestroyView; reading it outside that window throws
     * because the backing field is null.
     */
    private val viewBinding: FragmentSegmentedNewsTabBinding
        get() = _viewBinding!!

    private val storiesViewModel: NewsViewModel by activityViewModels()
    private val weatherViewModel: WeatherViewModel by activityViewModels()

    /**
     * Saved to and restored from the bundle under the key "once", so its value survives
     * configuration changes and process recreation.
     */
    private var once = false

    // toolbar
    private lateinit var toolbarContainer: ComposeView
    private lateinit var tabLayout: TabLayout
    private lateinit var viewPager: ViewPager2
    private lateinit var viewPagerAdapter: NewsFragmentStateAdapter
    /**
     * Positions already reported to analytics, in selection order; only the last entry is
     * compared, so a repeat event for the same page is skipped.
     */
    private val selectedPages: LinkedList<Int> = LinkedList()
    private var onceDragSensitivity: Boolean = false
    private var touchSlop: Int = 0
    /**
     * Reassigned by whichever observer emitted last; the page callback indexes into it, so it must
     * hold an entry for every page the adapter has.
     */
    lateinit var segmentTitles: List<String>
    private lateinit var progressLoading: ProgressBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        once = savedInstanceState?.getBoolean("once", false) ?: false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        _viewBinding = FragmentSegmentedNewsTabBinding.inflate(inflater, container, false)
        appBar = viewBinding.appBar
        toolbarContainer = viewBinding.composeViewToolbar
        tabLayout = viewBinding.tabLayout
        viewPager = viewBinding.viewPager
        progressLoading = viewBinding.progressLoading

        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar(toolbarContainer, weatherViewModel = weatherViewModel)

        // Both observers feed the same createViewPager, so the list from the most recent emission
        // of either source decides the tabs.
        storiesViewModel.segmentNewsItems.observe(viewLifecycleOwner) { segmentNewsItems ->
            segmentTitles = segmentNewsItems.map { it.title }

            createViewPager(segmentTitles)
        }

        storiesViewModel.segmentNewsTabs3.observe(viewLifecycleOwner) { segmentNewsTabs ->
            segmentTitles = segmentNewsTabs.map { it.title }

            createViewPager(segmentTitles)
        }
    }

    override fun onResume() {
        super.onResume()
        // Registered only while resumed and removed in onPause, so selections made while paused
        // are not logged and the callback is not added twice.
        viewPager.registerOnPageChangeCallback(pageChangeCallback)
    }

    override fun onPause() {
        super.onPause()
        viewPager.unregisterOnPageChangeCallback(pageChangeCallback)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _viewBinding = null
    }


    private fun createViewPager(segmentTitles: List<String>) {
        val adUnitId: String = configuration.fullAdUnitId
        // A new adapter is built on every emission; each fragment it creates adds itself to the
        // appBarOffsetListeners set inherited from the base class.
        viewPagerAdapter = NewsFragmentStateAdapter(
            this,
            adUnitId,
            segmentTitles,
            appBarOffsetListeners
        )

        // Keeps one page on each side of the current one alive, so neighbouring feed fragments are
        // created and recorded in the adapter's map before they are shown.
        viewPager.offscreenPageLimit = 1
        viewPager.adapter = viewPagerAdapter

        onceSetDragSensitivity()

        // Tab text comes from the same title list as the adapter, so "sports" gives a tab labelled
        // sports with content description "sports Tab".
        TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            tab.text = segmentTitles[position]
            tab.contentDescription = "${segmentTitles[position]} Tab"
        }.attach()

        // The newly selected tab goes through TabUtils.boldText and the tab losing selection
        // through TabUtils.unboldText; reselecting changes nothing.
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                TabUtils.boldText(requireContext(), tab)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                TabUtils.unboldText(requireContext(), tab)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })


        // The spinner is hidden once a segment list has produced a pager.
        progressLoading.visibility = View.GONE

    }

    private fun onceSetDragSensitivity() {
        // The flag stops a later emission from doubling again on the same pager: a slop of 8 px
        // ends at 16 px, not 32.
        if(!onceDragSensitivity) {
            // Doubles the pager's touch slop, only the first time
            touchSlop = dragSensitivity(viewPager) * 2
            setDragSensitivity(viewPager, touchSlop)
            onceDragSensitivity = true
        }

    }

    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)

            // Example: selecting positions 0, 1, 1, 0 logs for 0, 1 and 0 again, since only a
            // repeat of the immediately previous position is skipped.
            if(selectedPages.isEmpty() || selectedPages.last != position) {

                // Lowercasing lets a title such as "Top News" match the keys below; titles outside
                // the five listed are still added to selectedPages but log nothing.
                val title = segmentTitles[position].lowercase()

                when (title) {
                    "top news" -> analytics.log(Analytic.NAVIGATION_TOP_NEWS_TAB)
                    "sports" -> analytics.log(Analytic.NAVIGATION_SPORTS_TAB)
                    "local news" -> analytics.log(Analytic.NAVIGATION_LOCAL_TAB)
                    "most recent" -> analytics.log(Analytic.NAVIGATION_MOST_RECENT_TAB)
                    "national" -> analytics.log(Analytic.NAVIGATION_NATIONAL_TAB)
                }

                selectedPages.add(position)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Written before super so the flag is in the bundle that onCreate reads back, defaulting
        // to false.
        outState.putBoolean("once", once)
        super.onSaveInstanceState(outState)
    }

    /** Read the touch slop of the ViewPager2's inner RecyclerView */
    private fun dragSensitivity(pager: ViewPager2): Int {
        // Both lookups use getDeclaredField with isAccessible on private fields, so a renamed
        // field throws NoSuchFieldException; mTouchSlop is the distance a touch must move before a
        // drag starts.
        val recyclerViewField: Field =
            ViewPager2::class.java.getDeclaredField("mRecyclerView")
        recyclerViewField.isAccessible = true
        val recyclerView: RecyclerView = recyclerViewField.get(pager) as RecyclerView
        val touchSlopField: Field = RecyclerView::class.java.getDeclaredField("mTouchSlop")
        touchSlopField.isAccessible = true

        return touchSlopField.get(recyclerView) as Int
    }

    /** Set the touch slop of the ViewPager2's inner RecyclerView */
    private fun setDragSensitivity(pager: ViewPager2, value: Int) {
        val recyclerViewField: Field = ViewPager2::class.java.getDeclaredField("mRecyclerView")
        recyclerViewField.isAccessible = true
        val recyclerView: RecyclerView = recyclerViewField.get(pager) as RecyclerView
        val touchSlopField: Field = RecyclerView::class.java.getDeclaredField("mTouchSlop")
        touchSlopField.isAccessible = true
        // Indexed assignment on a Field calls Field.set, writing the new slop straight into this
        // pager's RecyclerView instance.
        touchSlopField[recyclerView] = value
    }

    // -----------------------------------------------------------
    // -----      Interface and interface-ready methods      -----
    // -----------------------------------------------------------
    override fun hide() {
    }

    override fun show() {
        requireBaseActivity().title = getString(R.string.news_tab_title)
    }

    override fun scrollToTop() {
        super.scrollToTop()

        // fragmentAtPosition throws if the adapter has not yet created the fragment for the
        // current item.
        val fragment = viewPagerAdapter.fragmentAtPosition(viewPager.currentItem)

        if (fragment is NewsFeedFragment) {
            fragment.scrollToTop()
        }
    }

    override fun onArticleListPos(pos: Int) {
        // Logs under the tag "Article pos" and forwards the position to the visible page only if
        // it is a NewsFeedFragment.
        Log.i("Article pos", pos.toString())

        val fragment = viewPagerAdapter.fragmentAtPosition(viewPager.currentItem)

        if (fragment is NewsFeedFragment) {
            fragment.scrollToPos(pos)
        }
    }
}
