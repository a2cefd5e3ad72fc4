/*
 * Looks up the item at a list index and returns its content type.
 */
package com.fenbevex.newsapps.view.video

private class ListContentTypeFunction(private val contentType: (Any) -> Any?, private val items: List<Any>): (Int) -> Any? {
	override fun invoke(index: Int): Any? {
		return contentType(items[index])
	}
}
