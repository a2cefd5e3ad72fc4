/*
 * Log tags, log message formats and the fixed tab titles that NewsViewModel compares tabs and
 * preferences against.
 */
package com.fenbevex.newsapps.viewmodel.news

internal const val LOG_TAG_DATA = "Top Stories data"
internal const val LOG_TAG_SEGMENT_DATA = "Segment feed data"
internal const val LOG_TAG_DATA_LOADING = "Data loading"
internal const val SEGMENT_TITLES_LOG_MSG_FORMAT = "Segment titles %s"
internal const val DATA_LOADED_LOG_MSG_FORMAT = "%s loaded, %d/%d"

/**
 * Also compared with the stored home-screen preference value.
 */
const val MOST_RECENT_TITLE = "Most Recent"
const val COMBO_FEED_TITLE = "Top News"
internal const val LOCAL_TITLE = "Local News"
internal const val NATIONAL_TITLE = "National"
internal const val SPORTS_TITLE = "Sports"
