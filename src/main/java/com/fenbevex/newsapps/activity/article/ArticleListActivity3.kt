package com.fenbevex.newsapps.activity.article

/**
 * These argument keys are private to this file, and changing a value stops anything stored under
 * the old key from being read.
 */
private const val ARG_ARTICLES_SOURCE = "articles_source"
private const val ARG_STARTING_ID = "starting_id"
private const val ARG_STARTING_TITLE = "starting_title"
private const val ARG_DEEP_LINK_URL = "deep_link_url"
private const val ARG_NEWS_FEEDS = "news_feeds"
const val ARTICLES_POS_VALUE = "pos"

const val READ_TITLES_VALUE = "read_titles"
const val NAV_SOURCE_NEWS_VALUE = "top stories"
const val NAV_SOURCE_SEARCH_VALUE = "search"
const val NAV_SOURCE_FEED_VIEWER_VALUE = "feed viewer"
const val NAV_SOURCE_UNKNOWN_VALUE = "unknown"

private const val ARTICLE_OFFSCREEN_PAGE_LIMIT = 1

/**
 * Each format expects exactly one integer position for its %d placeholder.
 */
private const val LEFT_POSITION_NOT_VISIBLE_FORMAT = "left position: %d not visible"
private const val RIGHT_POSITION_NOT_VISIBLE_FORMAT = "right position: %d not visible"
private const val BECAME_VISIBLE_FORMAT = "position: %d became visible"
private const val NOTIFY_VISIBILITY_CHANGES_FORMAT = "notifyVisibilityChanges( position: %d)"

private const val LOG_TAG_GET_ITEM = "GetItem"
private const val LOG_TAG_PAGE_SELECTED = "Page Selected"
