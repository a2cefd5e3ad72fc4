/*
 * Turns an item-to-key function into an index-to-key function by reading items[index].
 */
package com.fenbevex.newsapps.view.news

class LiveVideoCarouselItemKeyLambda(
   private val key:Function1<Any?,Any>,
   private val items:List<Any?>
):Function1<Int,Any?>{
    override fun invoke(index: Int): Any? = key(items[index])
}
