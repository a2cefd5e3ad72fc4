/*
 * Location of a weather feed; city and state may be null, while zip and coordinates default to
 * empty strings.
 */
package com.fenbevex.newsapps.model.weather

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Location of a weather feed; JSON keys as in LocationKt.kt.
 */
class Location {
    @SerializedName("city")
    @Expose
    var city: String? = null

    @SerializedName("state")
    @Expose
    var state: String? = null

    @SerializedName("zip")
    @Expose
    var zip: String = ""

    @SerializedName("lat")
    @Expose
    var latitude: String = ""

    /**
     * Coordinates stay strings, with longitude under the "long" key.
     */
    @SerializedName("long")
    @Expose
    var longitude: String = ""
}
