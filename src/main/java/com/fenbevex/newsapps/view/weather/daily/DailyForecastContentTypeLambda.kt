package com.fenbevex.newsapps.view.weather.daily

private class DailyForecastContentTypeLambda(
    private val items: List<Any>
) : (Int) -> Any? {
    // Every item shares the same (null) content type
    override fun invoke(index: Int): Any? {
        // Still reads the item so an out-of-range index throws, even though the type is always
        // null.
        items[index]
        return null
    }
}
