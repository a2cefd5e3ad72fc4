/*
 * Handles a tap on a promo carousel item by opening its target according to its type, then logging
 * one analytic.
 */
package com.fenbevex.newsapps.view.news

import com.fenbevex.newsapps.activity.base.BaseActivity
import com.fenbevex.newsapps.model.analytics.Analytic
import com.fenbevex.newsapps.model.analytics.manager.Analytics
import com.fenbevex.newsapps.model.sections.v3.CarouselItem

internal class NewsFeedListCarouselClick(
    private val activity: BaseActivity,
) : (CarouselItem) -> Unit {
    override fun invoke(item: CarouselItem) {
        // Any other itemType, including an unknown one, opens the link in a web view.
        when (item.itemType) {
            "feed" -> activity.openFeed(item.title, item.link)
            "external-link" -> activity.openExternalLink(item.link)
            else -> activity.openWebViewWithUrl(item.link)
        }
        // This is logged after every tap, whatever the item type.
        activity.analytics.log(Analytic.NAVIGATION_PROMO_CAROUSEL)
    }
}
