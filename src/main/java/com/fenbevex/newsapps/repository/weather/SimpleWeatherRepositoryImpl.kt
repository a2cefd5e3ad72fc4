/*
 * Combines location state with weather-feed loading. The flag and location come from
 * LocationRepository. Each weather call reads the latest location first, passes it to
 * WeatherFeedRepository, and flattens the response into a pair of location and feed. Address
 * lookups pass straight through to WeatherFeedRepository.
 */
package com.fenbevex.newsapps.repository.weather

import android.location.Address
import android.util.Log

import com.fenbevex.newsapps.model.weather.WeatherFeed
import com.fenbevex.newsapps.model.weather.WeatherLocation

import io.reactivex.Single

import kotlin.Pair

private const val LOG_TAG_USE_CURRENT_LOCATION = "Using current location"

class SimpleWeatherRepositoryImpl(val locationRepository: LocationRepository,
                                  private val weatherFeedRepository: WeatherFeedRepository) : SimpleWeatherRepository
{
    // Backed entirely by LocationRepository, with no local field; with LocationRepositoryImpl,
    // setting it to false also erases the stored location.
    override var isUsingCurrentLocation: Boolean
        get() = locationRepository.usingCurrentLocation()
        set(usingCurrentLocation)
        {
            Log.d(LOG_TAG_USE_CURRENT_LOCATION, "" + usingCurrentLocation)
            locationRepository.setUsingCurrentLocation(usingCurrentLocation)
        }

    override fun getLocation(): WeatherLocation?
    {
        // Returns whatever latestLocation gives, which is declared non-null, even though this
        // method's return type allows null.
        return locationRepository.latestLocation()
    }

    override fun fetch(): Single<Pair<WeatherLocation?, WeatherFeed>>
    {
        // The location is read when fetch is called, not when the Single is subscribed, so a
        // location change in between is not picked up.
        val location = locationRepository.latestLocation()
        // The location in the pair comes from the response and may be null, unlike the location
        // that was sent.
        return weatherFeedRepository.fetch(location).map { response -> Pair(response.getWeatherLocation(), response.getWeatherFeed()) }
    }

    override fun get(): Single<Pair<WeatherLocation?, WeatherFeed>>
    {
        val location = locationRepository.latestLocation()
        return weatherFeedRepository.get(location).map { response -> Pair(response.getWeatherLocation(), response.getWeatherFeed()) }
    }

    override fun fetch(address: String): Single<MutableList<Address>> = weatherFeedRepository.fetch(address)

    override fun fetch(lat: Double,lng: Double): Single<MutableList<Address>> = weatherFeedRepository.fetch(lat, lng)
}
