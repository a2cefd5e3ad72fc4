package com.fenbevex.newsapps.view.weather.today.delegate

/**
 * Receives the today page's links to the other weather pages.
 */
interface WeatherTodayViewDelegate {
    /**
     * No call carries arguments; the host must know the current location itself.
     */
    fun onViewHourlyForecast()
    fun onViewForecast()
    fun onViewInteractiveRadar()
    fun onViewDailyForecast()
    fun onViewAllCurrentDetails()
    fun onViewClosings()
    fun onViewWeatherAlerts()
}
