/*
 * Constants for WatchViewModel: the shelf source prefix and separator, log strings, and the
 * fallback shelf title.
 */
package com.fenbevex.newsapps.viewmodel.video

internal const val SHELF_SOURCE_NAME = "shelf"
internal const val UNDERSCORE      = "_"

internal const val LOG_TAG_TEST = "Videos Test"
internal const val LOG_MSG_UPDATE_UI = "UpdateUI"
internal const val LOG_MSG_VIDEO_SHELF_INDEX = "Video shelf index = %d"

internal const val DEFAULT_SHELF_TITLE = "Videos"
