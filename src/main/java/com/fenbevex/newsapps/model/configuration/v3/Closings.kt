/*
 * Configuration switch for closings, off unless the JSON sets "enabled" to true.
 */
package com.fenbevex.newsapps.model.configuration.v3

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Closings(
    @Expose
    @SerializedName("enabled")
    var enabled: Boolean = false
)
