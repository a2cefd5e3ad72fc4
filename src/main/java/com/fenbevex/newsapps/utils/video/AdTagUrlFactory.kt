/*
 * Builds video ad URLs by taking a template string from AdConfigProvider and filling its
 * placeholder tokens. Both methods run the same steps in the same order. They first apply the
 * configured replaceMap, then derive a slug and a category, then put slug, category,
 * limited-tracking flag, advertising id and player size in place of the REPLACE_* tokens.
 * getADTagForItem returns the filled on-demand template itself. getStreamWithAdsUrl fills the live
 * parameters template and appends it as query text to the item's stream URL. Because replaceMap
 * runs first, any REPLACE_* token that its values insert is still filled by the later steps.
 */
package com.fenbevex.newsapps.utils.video

import android.util.Log
import com.fenbevex.newsapps.model.configuration.v3.AdConfigProvider
import com.fenbevex.newsapps.model.configuration.v3.NewsConfiguration
import com.fenbevex.newsapps.model.news.NewsItem

/**
 * Fallback slug used when the channel slug is blank; for example, call letters ABCD give
 * abcd-main-channel.
 */
private const val MAIN_CHANNEL_SLUG_FORMAT = "%s-main-channel"

private const val REPLACE_SLUG = "REPLACE_SLUG"
private const val REPLACE_CATEGORY = "REPLACE_CATEGORY"
private const val REPLACE_DNT = "REPLACE_DNT"
private const val REPLACE_IFA = "REPLACE_IFA"
private const val REPLACE_WIDTH = "REPLACE_WIDTH"
private const val REPLACE_HEIGHT = "REPLACE_HEIGHT"

/**
 * A URL ending in this suffix has no query yet, so the ad parameters start with ? instead of &.
 */
private const val STREAM_SUFFIX = "m3u8"

private const val PARAM_DELIMITER = "&"

private const val START_PARAMS = "?"

object AdTagUrlFactory {

    fun getADTagForItem(
        i: NewsItem,
        playerWidth: Int,
        playerHeight: Int,
        channelSlug: String,
        category: String,
        configuration: NewsConfiguration
    ): String {
        var adTagUrl = AdConfigProvider.get().platform.androidAds.video.onDemandUrl
        val idInfo = AdConfigProvider.getIdInfo()
        val replaceMap = AdConfigProvider.get().replaceMap
        for (replaceKey in replaceMap.keys) {
            // Each map key found in the template is replaced everywhere it occurs by the value's
            // toString.
            val replaceValue = replaceMap[replaceKey]!!
            adTagUrl = adTagUrl.replace(replaceKey, replaceValue.toString())
        }

        val slug: String = channelSlug.ifBlank {
            String.format(
                MAIN_CHANNEL_SLUG_FORMAT,
                configuration.stationDetails.callLetters.lowercase()
            )
        }.toString()

        // Trims and lowercases the category, then collapses each run of whitespace into one
        // hyphen, so " Local  News " becomes local-news. A blank result becomes live-video for
        // live items and stays empty otherwise.
        val categoryString = category.trim().lowercase().replace("\\s+".toRegex(), "-")
            .ifBlank { if (i.isLiveVideo()) "live-video" else "" }.toString()


        Log.i("Ad Tag", "Slug = $slug")
        Log.i("Ad Tag", "Category = $categoryString")

        // Limited tracking is written as true or false, and a null advertising id becomes an empty
        // string.
        return adTagUrl
            .replace(REPLACE_SLUG, slug)
            .replace(REPLACE_CATEGORY, categoryString)
            .replace(REPLACE_DNT, idInfo.isLimitedTracking.toString())
            .replace(REPLACE_IFA, idInfo.id ?: "")
            .replace(REPLACE_HEIGHT, playerHeight.toString())
            .replace(REPLACE_WIDTH, playerWidth.toString())
    }

    fun getStreamWithAdsUrl(
        i: NewsItem,
        playerWidth: Int,
        playerHeight: Int,
        channelSlug: String,
        category: String,
        configuration: NewsConfiguration
    ): String {
        var adTagUrl = AdConfigProvider.get().platform.androidAds.video.liveParams
        val idInfo = AdConfigProvider.getIdInfo()
        val replaceMap = AdConfigProvider.get().replaceMap
        for (replaceKey in replaceMap.keys) {
            val replaceValue = replaceMap[replaceKey]!!
            adTagUrl = adTagUrl.replace(replaceKey, replaceValue.toString())
        }

        val slug: String = channelSlug.ifBlank {
            String.format(
                MAIN_CHANNEL_SLUG_FORMAT,
                configuration.stationDetails.callLetters.lowercase()
            )
        }.toString()

        val categoryString = category.trim().lowercase().replace("\\s+".toRegex(), "-")
            .ifBlank { if (i.isLiveVideo()) "live-video" else "" }.toString()

        Log.i("Ad Tag", "Slug = $slug")
        Log.i("Ad Tag", "Category = $categoryString")

        val adParams =
            adTagUrl
                .replace(REPLACE_SLUG, slug)
                .replace(REPLACE_CATEGORY, categoryString)
                .replace(REPLACE_DNT, idInfo.isLimitedTracking.toString())
                .replace(REPLACE_IFA, idInfo.id ?: "")
                .replace(REPLACE_HEIGHT, playerHeight.toString())
                .replace(REPLACE_WIDTH, playerWidth.toString())

        // streamUrl takes priority over m3u8Url. For example, index.m3u8 becomes
        // index.m3u8?params, while play?id=1 becomes play?id=1&params. With neither URL present,
        // the result is empty.
        return when {
            i.streamUrl != null -> {
                if (i.streamUrl.endsWith(STREAM_SUFFIX)) {
                    "${i.streamUrl}$START_PARAMS$adParams"
                } else {
                    "${i.streamUrl}$PARAM_DELIMITER$adParams"
                }
            }
            i.m3u8Url != null -> {
                if (i.m3u8Url.endsWith(STREAM_SUFFIX)) {
                    "${i.m3u8Url}$START_PARAMS$adParams"
                } else {
                    "${i.m3u8Url}$PARAM_DELIMITER$adParams"
                }
            }
            else -> {
                // no stream URL to attach the ad params to
                ""
            }
        }
    }
}
