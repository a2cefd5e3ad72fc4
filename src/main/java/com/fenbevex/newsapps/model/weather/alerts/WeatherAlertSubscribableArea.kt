/*
 * Holds one weather alert area as a slug and a title; Gson maps the JSON keys of the same names,
 * and Parceler carries it through Android parcels.
 */
package com.fenbevex.newsapps.model.weather.alerts

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import org.parceler.Parcel
import org.parceler.ParcelConstructor

/**
 * Data class that represents a subscribable weather alert area
 */
@Parcel(Parcel.Serialization.BEAN)
data class WeatherAlertSubscribableArea @ParcelConstructor
constructor(
    @SerializedName("slug")
    @Expose
    var slug: String = "",
    @SerializedName("title")
    @Expose
    var title: String = "") {
}
