/*
 * Declares weather-feed loading for a given location, returning a response that carries the feed
 * and an optional location. It also declares address lookups by text or coordinates, and a clear
 * call.
 */
package com.fenbevex.newsapps.repository.weather

import android.location.Address

import com.fenbevex.newsapps.model.weather.WeatherFeed
import com.fenbevex.newsapps.model.weather.WeatherLocation

import io.reactivex.Single

interface WeatherFeedRepository
{
    interface Response
    {
        fun getWeatherLocation(): WeatherLocation?
        fun getWeatherFeed(): WeatherFeed
    }

    fun fetch(weatherLocation: WeatherLocation): Single<Response>

    fun get(weatherLocation: WeatherLocation): Single<Response>

    fun fetch(address: String): Single<MutableList<Address>>

    fun fetch(lat: Double,lng: Double): Single<MutableList<Address>>

    fun clear()
}
