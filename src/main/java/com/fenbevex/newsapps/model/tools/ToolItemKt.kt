@file:JvmName("ToolItemKt")

package com.fenbevex.newsapps.model.tools

/**
 * These titles are private to this file, so nothing outside it can read them.
 */
private const val MANAGE_ACCOUNT_TITLE = "Manage Account"

private const val DEFAULT_NEWS_TAB_TITLE = "Default Home Screen Tab"

private const val WATCH_AUTOPLAY_TITLE = "Watch Autoplay"

private const val THEME_TITLE = "Theme"

private const val SIGN_OUT_TITLE = "Sign Out"

private const val SIGN_IN_TITLE = "Sign In"

private const val CREATE_ACCOUNT_TITLE = "Create Account"

private const val DELETE_USER_TITLE = "Delete Account"

private const val PUSH_NOTIFICATIONS_TITLE = "Push Notifications"

private const val BOOKMARKS_TITLE = "Bookmarks"

private const val SUPPORT_TITLE = "Contact Support"

private const val FAQ_TITLE = "FAQ"

private const val TERMS_OF_USE_TITLE = "Terms of Use"

private const val PRIVACY_POLICY_TITLE = "Privacy Policy"

/**
 * Filled in with String.format, e.g. "1.2" gives "Version 1.2".
 */
private const val VERSION_NUMBER_TITLE_FORMAT = "Version %s"

private const val ONE_TRUST_TITLE = "Do not sell my info"
