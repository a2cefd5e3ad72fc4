package com.fenbevex.newsapps.view.weather.today

/**
 * Key lambda for items: the list index is turned into its item and passed to the caller's key.
 */
internal class WeatherTodayItemKey(
    private val key: Function2<Int, Any?, Any>,
    private val items: List<Any?>
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any {
        // An index outside items throws here.
        return key(index, items[index])
    }
}
