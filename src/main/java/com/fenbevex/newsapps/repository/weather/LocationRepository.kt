package com.fenbevex.newsapps.repository.weather

import android.location.Address
import com.fenbevex.newsapps.model.weather.WeatherLocation

/**
 * The weather location: the station's configured one, or the latest chosen or current one.
 */
interface LocationRepository {

    fun usingCurrentLocation(): Boolean

    fun setUsingCurrentLocation(usingCurrentLocation: Boolean)

    fun configurationLocation(): WeatherLocation

    fun latestLocation(): WeatherLocation

    /**
     * Accepts null; the Address overload also records whether the address came from the current
     * position.
     */
    fun setLatestLocation(weatherLocation: WeatherLocation?)

    fun setLatestLocation(address: Address, currentLocation: Boolean)

    fun restoreStationLocation()
}
