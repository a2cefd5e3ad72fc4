package com.fenbevex.newsapps.viewmodel.news

private const val LOG_TAG_DATA = "Top Stories data"
private const val LOG_TAG_SEGMENT_DATA = "Segment feed data"
private const val LOG_TAG_DATA_LOADING = "Data loading"
private const val SEGMENT_TITLES_LOG_MSG_FORMAT = "Segment titles %s"
private const val DATA_LOADED_LOG_MSG_FORMAT = "%s loaded, %d/%d"

/**
 * Public because it is compared with the stored home-screen preference value.
 */
const val MOST_RECENT_TITLE = "Most Recent"
/**
 * Also the default when no home-screen preference is stored.
 */
const val COMBO_FEED_TITLE = "Top News"
private const val LOCAL_TITLE = "Local News"
private const val NATIONAL_TITLE = "National"
private const val SPORTS_TITLE = "Sports"
