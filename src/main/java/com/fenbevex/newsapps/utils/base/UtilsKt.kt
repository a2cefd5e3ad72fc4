/*
 * Context extensions that open system settings screens, plus the constants Utils uses for
 * preference keys, version text, video sizing and logging.
 */
@file:JvmName("UtilsKt")

package com.fenbevex.newsapps.utils.base

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/**
 * Open App Info Settings Screen.
 */
fun Context.openAppSystemSettings() {
    Intent().also { intent ->
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        // The package URI carries this app's package name, which picks whose details screen opens.
        val uri = Uri.fromParts(SCHEME_PACKAGE, packageName, null)
        intent.data = uri
        startActivity(intent)
    }
}

/**
 * Opens the WiFi settings on the device
 */
fun Context.openWifiSettings() {
    startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
}

/**
 * The placeholder is replaced by the build version, so each version gets its own what's-new key,
 * e.g. wnv_7.1.0.7.
 */
internal const val WHATSNEW_KEY_TEMPLATE = "wnv_{{version}}"
internal const val VERSION_PLACEHOLDER = "{{version}}"
internal const val LATEST_APP_VERSION = "latest_app_version"
internal const val VERSION_NUMBER_FORMAT = "%s.%d"
/**
 * Height-to-width ratio of 9/16, so a 360 dp wide frame is 202.5 dp tall.
 */
internal const val VIDEO_ASPECT_RATIO = 0.5625f
internal const val THE_LIST = "thelist"
internal const val PUSH_PERMISSION_LOG_MSG_FORMAT = "Has push permission = %s"
internal const val LOG_TAG_PERMISSION = "Permission"
private const val SCHEME_PACKAGE = "package"
