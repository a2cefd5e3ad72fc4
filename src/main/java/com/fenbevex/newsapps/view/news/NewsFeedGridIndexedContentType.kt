package com.fenbevex.newsapps.view.news

class NewsFeedGridIndexedContentType(
    private val items:List<Any?>
):Function1<Int,Any?>{
    /**
     * Always returns null, so all cells share one content type.
     */
    override fun invoke(index: Int): Any? {
        // No content type is set; the lookup still range-checks the index.
        items[index]
        return null
    }
}
