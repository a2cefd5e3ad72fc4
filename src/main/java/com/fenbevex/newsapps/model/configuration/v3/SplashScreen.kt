package com.fenbevex.newsapps.model.configuration.v3

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Splash screen settings; duration is in seconds.
 */
class SplashScreen(
    @Expose
    @SerializedName("enabled")
    var enabled: Boolean = false,

    @Expose
    @SerializedName("duration")
    var duration: Long = 0
)
