package com.fenbevex.newsapps.view.news

// List items carry no content type.
internal class NewsFeedListContentType(
    private val items: List<Any>,
) : (Int) -> Any? {
    /**
     * The item lookup still throws on an out-of-range index, even though its value is discarded.
     */
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
