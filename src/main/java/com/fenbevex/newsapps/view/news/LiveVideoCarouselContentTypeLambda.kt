/*
 * Turns an item-based content-type function into an index-based one by reading items[index].
 */
package com.fenbevex.newsapps.view.news

class LiveVideoCarouselContentTypeLambda(
    private val contentType: Function1<Any?, Any>,
    private val items: List<Any?>
) : Function1<Int, Any?> {

    override fun invoke(index: Int): Any? = contentType(items[index])

}
