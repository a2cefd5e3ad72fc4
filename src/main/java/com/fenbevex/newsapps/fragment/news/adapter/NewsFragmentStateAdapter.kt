/*
 * Supplies one NewsFeedFragment per segment title to a ViewPager2. Each created fragment is
 * remembered by position so the owning SegmentedNewsFragment can reach it later, and it is
 * registered as an app bar offset listener in the shared set passed in.
 */
package com.fenbevex.newsapps.fragment.news.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.appbar.AppBarLayout
import com.fenbevex.newsapps.fragment.news.SegmentedNewsFragment
import com.fenbevex.newsapps.fragment.news.tab.NewsFeedFragment

class NewsFragmentStateAdapter(
    val fragment: SegmentedNewsFragment,
    val adUnitId: String,
    private val segmentTitles: List<String>,
    private val appBarOffsetListeners: MutableSet<AppBarLayout.OnOffsetChangedListener>
) : FragmentStateAdapter(fragment) {
    private val fragmentMap = HashMap<Int, Fragment>()

    override fun getItemCount(): Int = segmentTitles.size

    override fun createFragment(position: Int): Fragment {
        val segmentTitle = segmentTitles[position]

        return NewsFeedFragment
            .create(fragment,
                segmentTitle,
                adUnitId)
            .apply {
                fragmentMap[position] = this
                appBarOffsetListeners.add(this)
            }
    }

    /**
     * Throws a NullPointerException for a position whose fragment createFragment has not produced
     * yet; a recreated page overwrites the map entry for its position.
     */
    fun fragmentAtPosition(position: Int): Fragment = fragmentMap[position]!!
}
