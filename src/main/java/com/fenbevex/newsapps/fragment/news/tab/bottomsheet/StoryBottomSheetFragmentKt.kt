/*
 * Holds the share intent's MIME type and the separator placed between title and link.
 */
package com.fenbevex.newsapps.fragment.news.tab.bottomsheet

private const val LOG_TAG_ERROR = "Error"

internal const val SHARE_TYPE = "text/plain"

internal const val SEPARATOR = " - "
