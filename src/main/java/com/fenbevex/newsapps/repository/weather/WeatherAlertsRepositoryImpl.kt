/*
 * Loads weather alerts from a service using a fixed URL and token plus the station call letters
 * from the configuration. It returns only the list of active alerts.
 */
package com.fenbevex.newsapps.repository.weather

import com.fenbevex.newsapps.model.configuration.v3.NewsConfiguration
import com.fenbevex.newsapps.model.weather.alerts.WeatherAlert
import com.fenbevex.newsapps.service.weather.WeatherAlertsService

import io.reactivex.Single

class WeatherAlertsRepositoryImpl(val url: String,
                                  val token: String,
                                  val service: WeatherAlertsService,
                                  var configuration: NewsConfiguration) : WeatherAlertsRepository
{
    // Call letters are read on each fetch call, so a replaced configuration takes effect on the
    // next call.
    override fun fetch(): Single<List<WeatherAlert>> = service.getWeatherAlerts(url, token, configuration.stationDetails.callLetters)
                .flatMap { Single.just(it.alerts.active) }
}
