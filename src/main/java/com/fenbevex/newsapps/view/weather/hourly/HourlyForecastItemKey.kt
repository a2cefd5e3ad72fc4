/*
 * Adapts a two-argument key function into an index-only key lookup over items.
 */
package com.fenbevex.newsapps.view.weather.hourly

internal class HourlyForecastItemKey(
    private val items: List<Any>,
    private val key: (Int, Any) -> Any,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
