/*
 * Turns a grid index into its item's key via key.
 */
package com.fenbevex.newsapps.view.video

private class GridItemKeyFunction(private val key: (Any) -> Any, private val items: List<Any>): (Int) -> Any {
	override fun invoke(index: Int): Any {
		return key(items[index])
	}
}
