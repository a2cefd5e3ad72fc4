package com.fenbevex.newsapps.fragment.article

private const val ARG_POSITION = "position"

private const val ARG_NEWS_ITEM = "news_item"

private const val ARG_WEATHER_STORY = "weather_story"

private const val ARTICLE_FRAGMENT_POS_FORMAT = "Article Fragment position: %d"

/**
 * Protocol prefixes for the plain and secure schemes, each with its trailing colon.
 */
private const val CLEAR_TEXT_PROTOCOL = "http:"
private const val SSL_PROTOCOL = "https:"

private const val DEFAULT_BOTTOM_INSET = 60f

private const val TITLE_TEXT_PADDING_BOTTOM = 10f

private const val TITLE_TEXT_PADDING_BOTTOM_NO_UPDATE_DATE = 15f

private const val WEATHER_LOGO_IMAGE_HEIGHT = 40

private const val WEB_VIEW_MIME_TYPE = "text/html"

private const val WEB_VIEW_ENCODING = "utf-8"

/**
 * Script that sets the body font size in em; the %f takes the scale, so 1.2 gives "1.200000em".
 */
private const val JS_TEXT_SIZE_UPDATE_FORMAT = "javascript:(function() {document.getElementsByTagName(\"body\")[0].style.fontSize = \"%fem\";})()"

private const val LOG_TAG_ARTICLE_CONSOLE = "ArticleConsole"

private const val LOG_MSG_ARTICLE_CONSOLE_FORMAT = "%s - %s"

private const val LOG_MSG_RESETTING_FORMAT = "Resetting %s"

private const val LOG_MSG_HIDE_CUSTOM_VIEW = "Hide custom view."

private const val LOG_MSG_SHOW_CUSTOM_VIEW = "Show custom view."

private const val LOG_MSG_STARTED_BIND = "started bind()"

private const val LOG_MSG_FINISHED_BIND = "finished bind()"

private const val LOG_TAG_ARTICLE_WEB_CHROME_CLIENT = "Web Chrome Client"

private const val LOG_MSG_ARTICLE_MAX_SCROLL_FORMAT = "Article Max Scroll %f"

private const val FEATURED_ASSET_FRAGMENT_TAG = "featured_asset_fragment"

/**
 * Links starting with this prefix use the intent scheme rather than a web protocol.
 */
private const val NUID_INTENT_PREFIX = "intent://nuid/"

// Threshold for triggering scroll to top
private const val SCROLL_TO_TOP_OVERSCROLL_AMOUNT = -100

// Tablet side margins.
private const val TABLET_ARTICLE_SIDE_MARGIN_LANDSCAPE = 240f

private const val TABLET_IMAGE_SIDE_MARGIN_LANDSCAPE = 240f

private const val TABLET_ARTICLE_SIDE_MARGIN_LANDSCAPE_LARGE_DISPLAY_SCALE = 120f

private const val TABLET_IMAGE_SIDE_MARGIN_LANDSCAPE_LARGE_DISPLAY_SCALE = 120f

private const val TABLET_ARTICLE_SIDE_MARGIN_PORTRAIT = 120f

private const val TABLET_IMAGE_SIDE_MARGIN_PORTRAIT = 0f

/**
 * On tablets, landscape margins exceed portrait ones and shrink to 120 or 20 at large display
 * scale.
 */
private const val TABLET_ARTICLE_SIDE_MARGIN_PORTRAIT_LARGE_DISPLAY_SCALE = 20f

private const val HTML_PARAGRAPH_TAG = "p"

/**
 * Divide milliseconds by this to get seconds, so 5000 gives 5.
 */
private const val MS_TO_SEC = 1000

private const val VIEW_GALLERY_BUTTON_CD_FORMAT = "%s %d media items"

/**
 * Fixed singular wording for exactly one item; other counts use the %d format above.
 */
private const val VIEW_GALLERY_BUTTON_CD_SINGLE_FORMAT = "%s 1 media item"

private const val VIEW_GALLERY_TEXT_SIZE_SP = 20f

// Featured image aspect ratio (about 16:9)
private const val FEATURED_IMAGE_ASPECT_RATIO = 1.78

private const val ENCODE_DASH = "&mdash;"

private const val COMMA = ","

/**
 * Hide delay for the tablet fullscreen UI, in milliseconds.
 */
private const val TABLET_FULLSCREEN_UI_HIDE_DELAY = 50L

private const val MAX_TABLET_WIDTH = 1080
