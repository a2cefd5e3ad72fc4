package com.fenbevex.newsapps.model.tools

/**
 * Lists the settings sections with their display titles. Only WATCH_AUTOPLAY carries a
 * description, and INFO has an empty title.
 */
enum class ToolsSection(val title: String, val desc: String? = null) {
    MY_ACCOUNT("My Account"),
    HOME_SCREEN("Default Home Screen"),
    WATCH_AUTOPLAY(
        "Autoplay Livestream on Watch Tab",
        "Select Wi-Fi Only to prevent the Watch Tab's Livestream from autoplaying when your device is connected to cellular service."
    ),
    THEME("Theme"),
    MORE("More"),
    INFO("")
}
