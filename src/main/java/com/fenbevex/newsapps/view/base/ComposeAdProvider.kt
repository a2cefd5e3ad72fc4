/*
 * Provides a composable ad slot that hosts Ad Manager banner views inside Compose and reuses them
 * per uniqueId. Each uniqueId keeps a deque of view holders. While the deque holds fewer than the
 * cache size, a new holder is built; otherwise the oldest one is taken from the front. In both
 * cases the holder is bound and pushed to the back, so holders rotate in turn. The view is
 * detached from any earlier parent before AndroidView adopts it.
 */
package com.fenbevex.newsapps.view.base

import android.content.Context
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.model.configuration.ConfigurationObject
import com.fenbevex.newsapps.model.configuration.v3.AdConfigProvider
import kotlin.collections.ArrayDeque

class ComposeAdProvider : ConfigurationObject() {
    val adUnitId = configuration.fullAdUnitId

    /**
     * Maps each uniqueId to its rotating holders, and lives as long as this provider instance.
     */
    private var adCardCaches = HashMap<String, ArrayDeque<AdCardViewHolder2>>()

    @Composable
    fun AdItem(
        modifier: Modifier = Modifier,
        uniqueId: String,
        category: String,
        gradientBackground: Boolean = false,
        divider: Boolean = false,
        showLabel: Boolean = true,
        topAlign: Boolean = false
    ) {
        val background = if (gradientBackground) {
            Modifier.background(standardGradient())
        } else {
            Modifier
        }
        val isTablet = isTablet()
        Column(modifier = Modifier.fillMaxWidth()) {
            AndroidView(
                modifier = modifier then background,
                factory = { context ->
                    val cache = adCardCaches.getOrPut(uniqueId) {
                        ArrayDeque()
                    }

                    val cacheSize = if (isTablet) {
                        CACHE_SIZE_TABLET
                    } else {
                        CACHE_SIZE_PHONE
                    }

                    val adCardViewHolder2 = if (cache.size < cacheSize) {
                        val cacheKey = AdConfigProvider.get()
                            .platform.androidAds
                            .display.adUnit.replace(REPLACE_CATEGORY, category.removePrefix("/"))
                        newAdViewHolder(context, cacheKey, showLabel, topAlign)
                    } else {
                        cache.removeFirst()
                    }

                    adCardViewHolder2.bind()

                    cache.addLast(adCardViewHolder2)

                    val viewGroup = adCardViewHolder2.view.parent

                    if (viewGroup is ViewGroup) {
                        viewGroup.removeView(adCardViewHolder2.view)
                    }

                    adCardViewHolder2.view
                }
            )
            if (divider) {
                ListDivider()
            }
        }
    }

    private fun newAdViewHolder(
        context: Context,
        adUnitId: String,
        showLabel: Boolean,
        topAlign: Boolean
    ): AdCardViewHolder2 {
        val adView = AdManagerAdView(context)
        adView.setAdSizes(AdSize.MEDIUM_RECTANGLE)
        // An empty ad unit falls back to the configuration's full ad unit.
        adView.adUnitId = if (adUnitId.isEmpty()) configuration.fullAdUnitId else adUnitId
        adView.id = R.id.ad_view
        // The final flag is always the opposite of topAlign.
        return AdCardViewHolder2(context, adView, showLabel, topAlign, !topAlign)
    }
}
