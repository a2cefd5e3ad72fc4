/*
 * Key function that returns null for every item it receives.
 */
package com.fenbevex.newsapps.view.video

private object ListNullKeyFunction: (Any) -> Nothing? {
	override fun invoke(item: Any): Nothing? {
		return null
	}
}
