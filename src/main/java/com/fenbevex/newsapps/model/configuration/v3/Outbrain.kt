/*
 * Outbrain settings from the configuration; disabled by default, and widgetId alone may stay null
 * when the JSON lacks it.
 */
package com.fenbevex.newsapps.model.configuration.v3

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Outbrain(
    @Expose
    @SerializedName("app-key")
    var appKey: String = "",

    @Expose
    @SerializedName("enabled")
    var isEnabled: Boolean = false,

    @Expose
    @SerializedName("widget-id")
    var widgetId: String? = null
)
