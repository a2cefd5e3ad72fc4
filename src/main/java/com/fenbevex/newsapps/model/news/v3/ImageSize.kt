package com.fenbevex.newsapps.model.news.v3

/**
 * Which promo image size NewsItem3.imageUrl picks.
 */
enum class ImageSize {
    /**
     * There are two phone sizes and only one tablet size; no large tablet size exists.
     */
    PHONE_THUMBNAIL,
    PHONE_THUMBNAIL_LARGE,
    TABLET_THUMBNAIL
}
