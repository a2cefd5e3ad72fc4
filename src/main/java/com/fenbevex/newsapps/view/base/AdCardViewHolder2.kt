/*
 * Wraps an AdManagerAdView in a ComposeView that renders AdCardView, and on each bind requests a
 * new ad unless the last request was under 15 seconds ago or a load is in progress. The ad view's
 * tag holds the last request time in milliseconds; init sets it to 0L, so the first bind loads
 * unless the view is already loading.
 */
package com.fenbevex.newsapps.view.base

import android.content.Context
import androidx.compose.ui.platform.ComposeView
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView

class AdCardViewHolder2(
    val context: Context,
    adManagerAdView: AdManagerAdView,
    private val showLabel: Boolean = true,
    val topAlign: Boolean = false,
    val center: Boolean = false
) {

    var view: ComposeView = ComposeView(context)
    var adView: AdManagerAdView? = adManagerAdView

    init {
        adView?.tag = 0L

        view.setContent {
            AdCardView(adView = adView, showLabel = showLabel, topAlign = topAlign, center = center)
        }
    }

    fun bind() {
        val lastUpdateTime = (adView?.tag as Long?)
        val isLoading = adView?.isLoading ?: false

        if (lastUpdateTime != null && (secondsFromTime(lastUpdateTime) < 15 || isLoading)) {
            //already loaded recently
        } else {
            val adRequest = AdManagerAdRequest.Builder().build()
            adView?.loadAd(adRequest)
            adView?.tag = System.currentTimeMillis()
        }

        // resume runs on every bind, whether or not a new request was made.
        adView?.resume()
    }

    private fun secondsFromTime(lastUpdateTime: Long): Long {
        // Whole seconds, truncated, so 14,999 ms counts as 14 and still blocks a reload.
        return (System.currentTimeMillis() - lastUpdateTime) / 1000
    }
}
