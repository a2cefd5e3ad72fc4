/*
 * Adapts an index-and-item key function into an index-only one by looking the item up on each
 * call; the class also accepts null entries.
 */
package com.fenbevex.newsapps.view.weather.today

private fun WeatherTodayItemKeyFactory(
    key: (index: Int, item: Any) -> Any,
    items: List<Any>
) = object : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}

internal class WeatherTodayItemKey(
    private val key: Function2<Int, Any?, Any>,
    private val items: List<Any?>
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
