/*
 * Supplies one shared function that ignores its argument and always returns null.
 */
package com.fenbevex.newsapps.view.news

object CarouselDefaultNullLambda : Function1<Any,Any?>{
    override fun invoke(item: Any) = null
}
