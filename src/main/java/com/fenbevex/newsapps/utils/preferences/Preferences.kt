/*
 * Holds the fixed strings for a preferences file name, its keys and the option values stored under
 * them, so code that reads or writes preferences can share one spelling of each.
 */
package com.fenbevex.newsapps.utils.preferences

object Preferences {
    const val APP_PREFS = "app_preferences"
    const val PREFERENCE_KEY_THEME = "theme"
    const val PREFERENCE_KEY_HOME_SCREEN_DEFAULT = "home_screen_default"
    const val PREFERENCE_KEY_WATCH_AUTOPLAY = "watch_autoplay"

    const val SEARCH_SCOPE_PREFERENCE_KEY = "search_scope"
    const val SEARCH_SORT_BY_PREFERENCE_KEY = "search_sort_by"

    const val USER_EMAIL = "users_email"

    const val TEST_STATION = "devn"

    const val PREFERENCE_THEME_LIGHT_MODE = "Light"
    const val PREFERENCE_THEME_DARK_MODE = "Dark"
    const val PREFERENCE_THEME_SYSTEM_MODE = "System"

    const val PREFERENCE_TAB_OPTION_TOP_NEWS = "Top News"
    const val PREFERENCE_TAB_OPTION_MOST_RECENT = "Most Recent"

    /**
     * Option values are plain strings compared as written, so case and spacing matter, as in Wi-Fi
     * Only with its hyphen and space.
     */
    const val PREFERENCE_AUTOPLAY_ON = "Always"
    const val PREFERENCE_AUTOPLAY_OFF = "Never"
    const val PREFERENCE_AUTOPLAY_WIFI = "Wi-Fi Only"
}
