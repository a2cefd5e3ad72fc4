/*
 * Gives every item a null content type after reading the entry at its index.
 */
package com.fenbevex.newsapps.view.weather.today

private fun weatherTodayItemContentTypeFactory(items: List<Any>) = object : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
