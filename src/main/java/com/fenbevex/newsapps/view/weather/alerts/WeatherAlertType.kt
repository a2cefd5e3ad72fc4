package com.fenbevex.newsapps.view.weather.alerts

import com.fenbevex.newsapps.model.weather.alerts.WeatherAlert

/**
 * Alerts list row holding one alert.
 */
data class WeatherAlertType(val weatherAlert: WeatherAlert)
