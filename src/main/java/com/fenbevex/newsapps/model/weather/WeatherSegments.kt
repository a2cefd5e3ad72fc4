package com.fenbevex.newsapps.model.weather

/**
 * The weather tab's pages; pages are matched by tabTitle, so every title is unique.
 */
enum class WeatherSegments(val tabTitle: String) {
    TODAY("Today"),
    FORECAST("Forecast"),
    RADAR("Radar"),
    DAILY("Daily"),
    HOURLY("Hourly"),
    CURRENT("Current"),
    /**
     * Renaming a title changes which page it matches, since pages are matched by tabTitle.
     */
    CLOSINGS_AND_DELAYS("Closings & Delays"),
    WEATHERALERTS("Weather Alerts")
}
