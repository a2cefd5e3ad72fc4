/*
 * Supplies one MediaGalleryItemFragment per lead item of a NewsItem3 to a ViewPager2-style
 * FragmentStateAdapter, indexed by page position.
 */
package com.fenbevex.newsapps.view.article.gallery

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.fenbevex.newsapps.fragment.article.gallery.MediaGalleryItemFragment
import com.fenbevex.newsapps.model.news.NewsItem
import com.fenbevex.newsapps.model.news.v3.LeadItem
import com.fenbevex.newsapps.model.news.v3.NewsItem3

class MediaGalleryPagerAdapter(fragment: Fragment, itemForGallery: NewsItem3): FragmentStateAdapter(fragment) {
    private var mSubItems: List<NewsItem>? = null
    private var mSubItems3: List<LeadItem>? = itemForGallery.leadItems

    override fun createFragment(position: Int): Fragment {
        val subItem: LeadItem = mSubItems3!![position]
        return MediaGalleryItemFragment.mediaGalleryFragmentWithSubItem(subItem)
    }

    override fun getItemCount(): Int {
        // mSubItems is checked first; when it is null the lead-item count is used, and 0 when
        // leadItems is null, so createFragment's !! is never reached for a null list.
        return mSubItems?.size ?: mSubItems3?.size ?: 0
    }
}
