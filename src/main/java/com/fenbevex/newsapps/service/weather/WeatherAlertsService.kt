/*
 * Contract for weather alerts; its parameters run url, token, call letters, an order that differs
 * from the Retrofit interface.
 */
package com.fenbevex.newsapps.service.weather

import com.fenbevex.newsapps.model.weather.alerts.WeatherAlertsResponse
import io.reactivex.Single

interface WeatherAlertsService {
    fun getWeatherAlerts(
        url: String,
        authToken: String,
        callLetters: String
    ): Single<WeatherAlertsResponse>
}
