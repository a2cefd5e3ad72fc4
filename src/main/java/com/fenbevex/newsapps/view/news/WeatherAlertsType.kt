package com.fenbevex.newsapps.view.news

/**
 * The two rows of the weather alerts strip; amt holds the current count the feeds publish.
 */
enum class WeatherAlertsType(val displayName: String, var amt: Int? = 0) {
    /**
     * amt is a var on a shared enum constant, so a count set anywhere is seen everywhere.
     */
    WEATHER_ALERTS("Weather Alerts"),
    CLOSINGS("Closings"),
}
