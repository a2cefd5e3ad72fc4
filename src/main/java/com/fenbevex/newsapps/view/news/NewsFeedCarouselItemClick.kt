/*
 * Handles a carousel tap by routing on itemType to a feed, an external link or an in-app web view.
 * It then logs the promo carousel navigation analytic.
 */
package com.fenbevex.newsapps.view.news

import com.fenbevex.newsapps.activity.base.BaseActivity
import com.fenbevex.newsapps.model.analytics.Analytic
import com.fenbevex.newsapps.model.sections.v3.CarouselItem

internal class NewsFeedCarouselItemClick(
    private val activity:BaseActivity
):Function1<CarouselItem,Unit>{
    override fun invoke(item: CarouselItem){

            // Only the exact strings feed and external-link are matched; any other type opens link
            // in a web view.
            when (item.itemType) {
                "feed" -> {
                    activity.openFeed(item.title, item.link)
                }
                "external-link" -> {
                    activity.openExternalLink(item.link)
                }
                else -> {
                    activity.openWebViewWithUrl(item.link)
                }
            }
            // This runs after navigation in every branch.
            activity.analytics.log(Analytic.NAVIGATION_PROMO_CAROUSEL)
        }
    }
