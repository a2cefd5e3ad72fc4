package com.fenbevex.newsapps.view.news

/**
 * Content types of the news feed list rows, so Compose reuses rows of the same kind.
 */
enum class ContentType {
    /**
     * Each new kind of feed row needs its own value here to keep reuse per kind.
     */
    HEADER,
    ITEM,
    AD,
}
