package com.fenbevex.newsapps.model.configuration.v3

import com.google.gson.annotations.SerializedName

/**
 * The "platforms" part of the ad configuration (urls.adConfig).
 */
class Platform(
    @SerializedName("android")
    var androidAds: AndroidAds = AndroidAds()
) {

    /**
     * A missing "video" or "display" object falls back to the empty defaults, so these fields are
     * never left unset.
     */
    class AndroidAds(
        @SerializedName("video")
        var video: Video = Video(),

        @SerializedName("display")
        var display: Display = Display()
    )

    /**
     * Ad tag templates: onDemandUrl is a full ad tag URL, liveParams the query appended to a
     * live stream URL. Both hold REPLACE_* placeholders (AdTagUrlFactory).
     */
    class Video(
        @SerializedName("on-demand-url")
        var onDemandUrl: String = "",

        @SerializedName("live-params")
        var liveParams: String = ""
    )

    /**
     * The ad unit for Android display ads; empty when the key is absent.
     */
    class Display(
        @SerializedName("ad-unit")
        var adUnit: String = ""
    )
}
