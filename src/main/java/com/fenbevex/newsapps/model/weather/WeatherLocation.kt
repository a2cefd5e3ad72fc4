package com.fenbevex.newsapps.model.weather

import com.belronor.mapsdk.utils.WLatLng

/**
 * Model object that represents information for a Forecast Location
 */
class WeatherLocation(
    val displayName: String = "",
    val zip: String = "",
    val latLng: WLatLng = WLatLng(0.0, 0.0),
    var isCustomAddress: Boolean = false
)
