package com.fenbevex.newsapps.view.news

// Private string constants used for feed ad categories, carousel item types,
// titles and content descriptions.
private const val DEFAULT_AD_CATEGORY = "home"
/**
 * The %s slot takes one argument, so one value gives "news/<value>"; DEFAULT_AD_CATEGORY is a bare
 * "home" without this prefix.
 */
private const val AD_CATEGORY_FORMAT = "news/%s"
private const val AUTO_LOAD_MORE_KEY = "auto_load"
private const val CAROUSEL_ITEM_TYPE_FEED = "feed"
private const val CAROUSEL_ITEM_TYPE_EXTERNAL_LINK = "external-link"
private const val COMBO_FEED_TITLE = "top news"
private const val MOST_RECENT_FEED_TITLE = "most recent"
/**
 * One %s argument, e.g. "Weather" gives "Weather List".
 */
private const val LIST_CD_FORMAT = "%s List"
private const val SLASH = "/"
