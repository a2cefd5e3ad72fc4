package com.fenbevex.newsapps.view.article.gallery.delegate

import com.fenbevex.newsapps.model.news.NewsItem
import com.fenbevex.newsapps.model.news.v3.LeadItem

/**
 * Receives taps from the gallery's media pages; the "3" variants take the v3 lead items.
 */
interface MediaViewDelegate {
    /**
     * Every tap has a NewsItem form and a "3" form taking a LeadItem, and implementers must handle
     * both.
     */
    fun playButtonForSubItemPressed(subItem: NewsItem)
    fun playButtonForSubItemPressed3(subItem: LeadItem)
    fun imageForSubItemPressed(subItem: NewsItem)
    fun imageForSubItemPressed3(subItem: LeadItem)
    fun goFullscreen()
    fun exitFullscreen()
    fun viewClicked()
}
