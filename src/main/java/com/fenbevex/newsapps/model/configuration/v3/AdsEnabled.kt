package com.fenbevex.newsapps.model.configuration.v3

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Whether video pre-roll ads play on live and on-demand videos.
 */
class AdsEnabled(
    @Expose
    @SerializedName("live")
    var live: Boolean = false,

    @Expose
    @SerializedName("vod")
    var vod: Boolean = false
)
