package com.fenbevex.newsapps.activity.newstabs

/**
 * Bundle keys for state kept across recreation, such as a day/night switch.
 */
private const val SAVED_SWITCHED_THEME_KEY = "switched_day_night_mode"

private const val SAVED_ONCE_SHOW_LOADING_KEY = "once_show_loading"

private const val SAVED_PENDING_DEEP_LINK_PATH_KEY = "pending_deep_link"

/**
 * A pending deep link older than this many seconds is dropped rather than opened late.
 */
private const val PENDING_DEEP_LINK_CANCEL_TIME_SECONDS = 15L

private const val LOG_TAG_NETWORK_CONNECTION_TYPE = "Network Connection"
private const val NETWORK_CONNECTION_TYPE_NONE = "None"
private const val NETWORK_CONNECTION_TYPE_WIFI = "Wifi"
private const val NETWORK_CONNECTION_TYPE_CELLULAR = "Cellular"

private const val ERROR = "Error"

private const val MIN_PENDING_DEEP_LINK_DELAY_SECONDS = 3L
