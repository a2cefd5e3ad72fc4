/*
 * Lists every row of the Tools screen as an enum entry holding its section, its tool and a
 * segmented view type. Enum entries are built once when the class loads, so a change to a mutable
 * tool, such as the email row's title or a More button's title, is seen wherever that entry is
 * used. No entry here sets a type, so all take NORMAL. Titles are fixed English constants defined
 * in this file.
 */
package com.fenbevex.newsapps.model.tools

import com.fenbevex.newsapps.BuildConfig
import com.fenbevex.newsapps.utils.preferences.Preferences
import com.fenbevex.newsapps.view.tools.SegmentedToolView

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
 * The %s is filled with BuildConfig.VERSION_NAME once, when VERSION is built, giving "Version "
 * followed by that name.
 */
private const val VERSION_NUMBER_TITLE_FORMAT = "Version %s"

private const val ONE_TRUST_TITLE = "Do not sell my info"

/**
 * The rows of the Tools list: each holds one shared tool object and the section it is listed in.
 * The segmented tools store their choice under their preference key.
 */
enum class ToolItem(
    val section: ToolsSection,
    val tool: Tool,
    val type: SegmentedToolView.Type = SegmentedToolView.Type.NORMAL
) {
    SIGN_IN(ToolsSection.MY_ACCOUNT, ButtonTool(SIGN_IN_TITLE)),
    CREATE_ACCOUNT(ToolsSection.MY_ACCOUNT, ButtonTool(CREATE_ACCOUNT_TITLE)),
    /**
     * Starts with an empty title; the signed-in email is written into this shared object at run
     * time.
     */
    EMAIL(ToolsSection.MY_ACCOUNT, DynamicTextTool()),
    MANAGE_ACCOUNT(ToolsSection.MY_ACCOUNT, ButtonTool(MANAGE_ACCOUNT_TITLE)),
    SIGN_OUT(ToolsSection.MY_ACCOUNT, ButtonTool(SIGN_OUT_TITLE)),
    BOOKMARKS(ToolsSection.MY_ACCOUNT, ButtonTool(BOOKMARKS_TITLE)),
    PUSH_NOTIFICATIONS(ToolsSection.MY_ACCOUNT, ButtonTool(PUSH_NOTIFICATIONS_TITLE)),
    /**
     * The third SegmentedTool argument is one of the listed options, here Top News, and the fourth
     * is the preference key the choice is stored under.
     */
    HOME_SCREEN_DEFAULT_TAB(
        ToolsSection.HOME_SCREEN,
        SegmentedTool(
            DEFAULT_NEWS_TAB_TITLE,
            listOf(Preferences.PREFERENCE_TAB_OPTION_TOP_NEWS, Preferences.PREFERENCE_TAB_OPTION_MOST_RECENT),
            Preferences.PREFERENCE_TAB_OPTION_TOP_NEWS,
            Preferences.PREFERENCE_KEY_HOME_SCREEN_DEFAULT
        )
    ),
    /**
     * Three options here; the third argument is the System option.
     */
    DAY_NIGHT_MODE(
        ToolsSection.THEME,
        SegmentedTool(
            THEME_TITLE,
            listOf(
                Preferences.PREFERENCE_THEME_LIGHT_MODE,
                Preferences.PREFERENCE_THEME_DARK_MODE,
                Preferences.PREFERENCE_THEME_SYSTEM_MODE
            ),
            Preferences.PREFERENCE_THEME_SYSTEM_MODE,
            Preferences.PREFERENCE_KEY_THEME
        )
    ),
    /**
     * The third argument picks the Wi-Fi option of the three.
     */
    WATCH_AUTOPLAY(
        ToolsSection.WATCH_AUTOPLAY,
        SegmentedTool(
            WATCH_AUTOPLAY_TITLE,
            listOf(Preferences.PREFERENCE_AUTOPLAY_ON, Preferences.PREFERENCE_AUTOPLAY_WIFI, Preferences.PREFERENCE_AUTOPLAY_OFF),
            Preferences.PREFERENCE_AUTOPLAY_WIFI,
            Preferences.PREFERENCE_KEY_WATCH_AUTOPLAY
        )
    ),
    /**
     * Eight More buttons start with empty titles and no customTool; the sections feed fills in
     * these shared objects.
     */
    MORE_ITEM_1(ToolsSection.MORE, ButtonTool("")),
    MORE_ITEM_2(ToolsSection.MORE, ButtonTool("")),
    MORE_ITEM_3(ToolsSection.MORE, ButtonTool("")),
    MORE_ITEM_4(ToolsSection.MORE, ButtonTool("")),
    MORE_ITEM_5(ToolsSection.MORE, ButtonTool("")),
    MORE_ITEM_6(ToolsSection.MORE, ButtonTool("")),
    MORE_ITEM_7(ToolsSection.MORE, ButtonTool("")),
    MORE_ITEM_8(ToolsSection.MORE, ButtonTool("")),
    /**
     * Formatted once per process, so the row shows the build's version name.
     */
    VERSION(ToolsSection.INFO, TextTool(String.format(VERSION_NUMBER_TITLE_FORMAT, BuildConfig.VERSION_NAME))),
    DELETE_USER(ToolsSection.INFO, TextTool(DELETE_USER_TITLE)),
    FAQ(ToolsSection.INFO, TextTool(FAQ_TITLE)),
    CONTACT_SUPPORT(ToolsSection.INFO, TextTool(SUPPORT_TITLE)),
    PRIVACY_POLICY(ToolsSection.INFO, TextTool(PRIVACY_POLICY_TITLE)),
    TERMS_OF_USE(ToolsSection.INFO, TextTool(TERMS_OF_USE_TITLE)),
    PERSONAL_INFO(ToolsSection.INFO, TextTool(ONE_TRUST_TITLE))
}
