/*
 * Station location from the configuration, kept as the strings that come in the JSON.
 */
package com.fenbevex.newsapps.model.configuration.v3

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The station's own location, the weather default.
 */
class Location(
    @Expose
    @SerializedName("latitude")
    var latitude: String = "",

    @Expose
    @SerializedName("longitude")
    var longitude: String = "",

    @Expose
    @SerializedName("city-state")
    var cityState: String = "",

    @Expose
    @SerializedName("zip")
    var zipCode: String = ""
) {

    /**
     * Throws NumberFormatException when latitude is not a number, as with the empty default.
     */
    fun latitudeDouble(): Double = latitude.toDouble()

    fun longitudeDouble(): Double = longitude.toDouble()
}
