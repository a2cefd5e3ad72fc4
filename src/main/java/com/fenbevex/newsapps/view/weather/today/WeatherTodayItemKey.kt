package com.fenbevex.newsapps.view.weather.today

/**
 * Adapts an (index, item) key function to the index-only form a lazy list expects.
 */
private fun WeatherTodayItemKeyFactory(
    key: (index: Int, item: Any) -> Any,
    items: List<Any>
) = object : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
