package com.fenbevex.newsapps.view.weather.hourly

/**
 * Gives every item the same null content type.
 */
internal class HourlyForecastContentType(private val items: List<Any>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // Items carry no content type; the lookup only validates the index.
        items[index]
        return null
    }
}
