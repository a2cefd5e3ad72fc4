package com.fenbevex.newsapps.view.article

/**
 * Interval in milliseconds, 500 ms here; nothing in this file reads it.
 */
private const val RESET_THRESHOLD_MILLIS = 500L
