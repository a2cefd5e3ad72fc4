/*
 * Returns null for every index, after first reading the item there.
 */
package com.fenbevex.newsapps.view.weather.today

internal class WeatherTodayItemType(private val items: List<Any?>) :
    Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
