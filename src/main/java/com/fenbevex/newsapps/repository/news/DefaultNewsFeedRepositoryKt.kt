/*
 * Declares URL-related constants; JvmName makes Java callers see the top-level members through the
 * DefaultNewsFeedRepositoryKt class.
 */
@file:JvmName("DefaultNewsFeedRepositoryKt")

package com.fenbevex.newsapps.repository.news

/**
 * The backslash escapes "?", which a regex otherwise reads as a quantifier.
 */
val urlQueryDelimiterRegex = "\\?".toRegex()

private const val STAGE_ENV_PREFIX = "stage-"
private const val SLASH = "/"
private const val SEARCH_QUERY_URL_PREFIX = "term"
private const val SEARCH_FEED_URL_DELIMITER = "&"

private const val HTTP_PROTOCOL = "http://"
private const val HTTPS_PROTOCOL = "https://"
