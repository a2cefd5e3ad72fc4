/*
 * Turns an index-and-item key function into an index-only key function.
 */
package com.fenbevex.newsapps.view.news

class NewsFeedGridIndexedKey(
    private val key:Function2<Int,Any?,Any>,
    private val items:List<Any?>
):Function1<Int,Any?>{
    override fun invoke(index: Int): Any? = key(index,items[index])
}
