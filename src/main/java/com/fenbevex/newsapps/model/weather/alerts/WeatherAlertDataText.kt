/*
 * A single alert text, its description mapped from JSON by Gson and defaulting to empty so
 * Parceler can construct it bare.
 */
package com.fenbevex.newsapps.model.weather.alerts

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import org.parceler.Parcel
import org.parceler.ParcelConstructor

@Parcel(Parcel.Serialization.BEAN)
data class WeatherAlertDataText @ParcelConstructor constructor(
    @Expose @SerializedName("description") var desc: String = ""
)
