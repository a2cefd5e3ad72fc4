package com.fenbevex.newsapps.dagger

/**
 * Name of the store that holds deep links; public, unlike the other store names, so code outside
 * this file can refer to it.
 */
const val DEEP_LINK_STORE = "deep_link_7"

private const val STORE_KEYS_PREFERENCES_NAME = "store_keys_7"

private const val VIDEO_SHELVES_DIRECTORY = "video_shelves"

private const val SECTIONS_DIRECTORY = "sections_3"

private const val WEATHER_DIRECTORY = "weather_7"

private const val BOOKMARKS_DIRECTORY = "bookmarks_7"

private const val NEWS_FEED_DIRECTORY = "news_feed_3"

private const val VIDEO_SHELF_DIRECTORY = "video_shelf"
