/*
 * Declares a single call that loads weather alerts.
 */
package com.fenbevex.newsapps.repository.weather

import com.fenbevex.newsapps.model.weather.alerts.WeatherAlert

import io.reactivex.Single

interface WeatherAlertsRepository
{
    fun fetch(): Single<List<WeatherAlert>>
}
