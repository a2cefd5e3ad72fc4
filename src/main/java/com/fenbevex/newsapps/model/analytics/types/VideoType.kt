/*
 * Maps each video playback event, for content and for ads, to the analytics action reported for
 * it; only an action string is carried, with no label.
 */
package com.fenbevex.newsapps.model.analytics.types

import com.fenbevex.newsapps.model.analytics.manager.Analytics

enum class VideoType(val action: String) {
    START(Analytics.ACTION_VIDEO_START),
    END(Analytics.ACTION_VIDEO_END),
    AD_START(Analytics.ACTION_VIDEO_AD_START),
    AD_END(Analytics.ACTION_VIDEO_AD_END),
    /**
     * AD_COMPLETE takes ACTION_AD_COMPLETE, not an ACTION_VIDEO_AD_ constant like AD_START and
     * AD_END.
     */
    AD_COMPLETE(Analytics.ACTION_AD_COMPLETE),
    PAUSE(Analytics.ACTION_VIDEO_PAUSE),
    RESUME(Analytics.ACTION_VIDEO_RESUME),
    VIEWED(Analytics.ACTION_VIEWED),
    SKIP(Analytics.ACTION_VIDEO_SKIP),
    SELECT(Analytics.ACTION_VIDEO_SELECT),
    /**
     * VIEWED_10 to VIEWED_90 and VIDEO_25 to VIDEO_75 are two separate series of progress events,
     * each entry with its own constant.
     */
    VIEWED_10(Analytics.ACTION_VIEWED_10),
    VIEWED_20(Analytics.ACTION_VIEWED_20),
    VIEWED_30(Analytics.ACTION_VIEWED_30),
    VIEWED_40(Analytics.ACTION_VIEWED_40),
    VIEWED_50(Analytics.ACTION_VIEWED_50),
    VIEWED_60(Analytics.ACTION_VIEWED_60),
    VIEWED_70(Analytics.ACTION_VIEWED_70),
    VIEWED_80(Analytics.ACTION_VIEWED_80),
    VIEWED_90(Analytics.ACTION_VIEWED_90),
    VIDEO_25(Analytics.ACTION_VIDEO_25),
    VIDEO_50(Analytics.ACTION_VIDEO_50),
    VIDEO_75(Analytics.ACTION_VIDEO_75),
    COMPLETE(Analytics.ACTION_VIDEO_COMPLETE)
}
