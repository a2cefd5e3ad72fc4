/*
 * Holds an alert's body, its text entries and area name, both defaulted so Gson or Parceler can
 * build an empty instance with an empty mutable list.
 */
package com.fenbevex.newsapps.model.weather.alerts

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.util.LinkedList

import org.parceler.Parcel
import org.parceler.ParcelConstructor

@Parcel(Parcel.Serialization.BEAN)
data class WeatherAlertData @ParcelConstructor constructor(
    @Expose @SerializedName("texts") var texts: MutableList<WeatherAlertDataText> = LinkedList(),
    @Expose @SerializedName("area_name") var areaName: String = ""
)
