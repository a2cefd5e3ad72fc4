/*
 * Builds a list item's key from its index and the item itself.
 */
package com.fenbevex.newsapps.view.news

internal class NewsFeedListItemKey(
    private val key: (Int, Any) -> Any,
    private val items: List<Any>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
