/*
 * Declares the weather operations offered to callers: a current-location flag, the active
 * location, weather paired with its location, and address lookups by text or by coordinates.
 */
package com.fenbevex.newsapps.repository.weather

import android.location.Address

import com.fenbevex.newsapps.model.weather.WeatherFeed
import com.fenbevex.newsapps.model.weather.WeatherLocation

import io.reactivex.Single

import kotlin.Pair

interface SimpleWeatherRepository
{
    var isUsingCurrentLocation: Boolean

    fun getLocation(): WeatherLocation?

    fun fetch(): Single<Pair<WeatherLocation?, WeatherFeed>>

    fun get(): Single<Pair<WeatherLocation?, WeatherFeed>>

    fun fetch(address: String): Single<MutableList<Address>>

    fun fetch(lat: Double,lng: Double): Single<MutableList<Address>>
}
