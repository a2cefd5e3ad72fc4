/*
 * Adapts a two-argument key function to an index-only one through items[index].
 */
package com.fenbevex.newsapps.view.weather.daily

private class DailyForecastKeyLambda(
    private val key: (index: Int, item: Any) -> Any,
    private val items: List<Any>
) : (Int) -> Any {
    override fun invoke(index: Int) = key(index, items[index])
}
