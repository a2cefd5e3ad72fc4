/*
 * Retrofit definition of the weather-alerts request. The full URL is given on each call, the call
 * letters go in the call_letters query parameter, and the token is sent as the Authorization
 * header.
 */
package com.fenbevex.newsapps.service.weather

import com.fenbevex.newsapps.model.weather.alerts.WeatherAlertsResponse
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Query
import retrofit2.http.Url

interface WeatherAlertsRetrofitService {
    @Headers("Content-Type: application/json")
    @GET
    fun getWeatherAlerts(
        @Url url: String,
        @Query("call_letters") callLetters: String,
        @Header("Authorization") authToken: String
    ): Single<WeatherAlertsResponse>
}
