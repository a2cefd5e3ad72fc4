/*
 * Holds ad platform settings read from JSON, plus a map from placeholder tokens to device values.
 */
package com.fenbevex.newsapps.model.configuration.v3

import android.os.Build

import androidx.compose.ui.text.intl.Locale

import com.google.gson.annotations.SerializedName

data class AdConfig(

    @SerializedName("platforms")
    var platform: Platform = Platform()

) {

    /**
     * Built once per instance, so the cache-buster, an integer from 0 to 999999999, stays fixed
     * for the life of that AdConfig.
     */
    val replaceMap: Map<String, Any> =
        mapOf(
            "REPLACE_CACHEBUSTER" to ((Math.random() * 1000000000).toInt()),
            "REPLACE_LANG" to Locale.current.language,
            "REPLACE_MAKE" to Build.MANUFACTURER,
            "REPLACE_MODEL" to Build.MODEL,
            "REPLACE_OS" to "Android",
            "REPLACE_OSV" to Build.VERSION.RELEASE
        )

}
