/*
 * Defines shared string constants for activities and a Context extension that tells whether the
 * current UI configuration is not night mode.
 */
package com.fenbevex.newsapps.activity.base

import android.content.Context
import android.content.res.Configuration.UI_MODE_NIGHT_MASK
import android.content.res.Configuration.UI_MODE_NIGHT_YES

const val FRAGMENT_NOT_FOUND_ERROR_MSG = "Fragment not found in context!"

private const val ARG_ACTIVITY_NAME = "activity_name"
private const val HIDE_TITLE_ERROR_MSG = "Activity title must be set before this method is called."
private const val TITLE_LINK_DELIMITER = " - "
private const val SHARE_TYPE = "text/plain"

/**
 * Keeps only the night bits of uiMode, so any value other than night-yes, including undefined,
 * counts as light mode.
 */
fun Context.isLightMode(): Boolean {
    return (resources.configuration.uiMode and UI_MODE_NIGHT_MASK) != UI_MODE_NIGHT_YES
}
