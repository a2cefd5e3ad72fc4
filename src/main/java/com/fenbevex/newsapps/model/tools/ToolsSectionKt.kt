/*
 * Private top-level copies of the ToolsSection titles and autoplay description. The JvmName keeps
 * the Java facade class named ToolsSectionKt, and the constants are visible only inside this file.
 */
@file:JvmName("ToolsSectionKt")

package com.fenbevex.newsapps.model.tools

private const val MY_ACCOUNT_TITLE = "My Account"

private const val HOME_SCREEN_TITLE = "Default Home Screen"

private const val WATCH_AUTOPLAY_TITLE = "Autoplay Livestream on Watch Tab"

private const val WATCH_AUTOPLAY_DESC =
    "Select Wi-Fi Only to prevent the Watch Tab's Livestream from autoplaying when your device is connected to cellular service."

private const val THEME_TITLE = "Theme"

private const val MORE_TITLE = "More"

private const val INFO_TITLE = ""
