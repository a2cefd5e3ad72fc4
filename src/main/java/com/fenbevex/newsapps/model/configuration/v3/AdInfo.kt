package com.fenbevex.newsapps.model.configuration.v3

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Ad and analytics ids of the station; the JSON keys are those listed in AdInfoKt.kt.
 */
class AdInfo(
    @Expose
    @SerializedName("google-id")
    var googleId: String = "",

    @Expose
    @SerializedName("rollup-id")
    var rollupId: String? = null,

    @Expose
    @SerializedName("ad-unit-id")
    var adUnitId: String = "",

    @Expose
    @SerializedName("ad-site-name")
    var adSiteName: String = "",

    @Expose
    @SerializedName("video-ad-cadence")
    var videoAdCadence: Int = 0
)
