package com.fenbevex.newsapps.view.weather.alerts

/** Builds a lazy-list key from an item's index and the item at that index. */
internal class IndexedItemKey(
    private val key: (Int, Any) -> Any,
    private val items: List<Any>,
) : (Int) -> Any {

    /**
     * The index must be within items, or the list lookup throws.
     */
    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
