/*
 * Holds the HTML fragments, format strings, CSS and JSON keys that ArticleUtils stitches together.
 * Constants ending in FORMAT contain %s or %b placeholders filled by String.format, and each
 * BEFORE_FONT/AFTER_FONT pair is joined around the font-size number.
 */
@file:JvmName("ArticleUtilsKt")

package com.fenbevex.newsapps.utils.article

internal const val DOCTYPE = "<!DOCTYPE html>"
internal const val OPEN_HTML = "<html>"
internal const val OPEN_HEAD = "<head>"
internal const val END_HEAD = "</head>"
internal const val OPEN_STYLE = "<style>"
internal const val END_STYLE = "</style>"
/**
 * %s receives the station URL.
 */
internal const val BASE_TAG_W_HREF_FORMAT = "<base href=\"%s\" >"
/**
 * Placeholders are filled in order: isTablet, removeAds, then the raw JSON, which must be a valid
 * JS expression.
 */
internal const val AD_JSON_FORMAT = "<script>var isTablet = %b;var removeAds = %b;var adData = %s;</script>"
internal const val JAVASCRIPT_FORMAT = "<script src=\"%s\"></script>"
/**
 * Caps images, iframes and video at the container width, hides elements with class hide-phoneapp,
 * and gives blockquotes a grey padded background in both themes.
 */
internal const val CSS = ".hide-phoneapp {display: none;}img {   width: auto;\n   height: auto;\n  max-width: 100%;}iframe {  max-width: 100%;}\n" +
        "video {   width: auto;\n   height: auto;\n  max-width: 100%;}\n" +
        "blockquote{\n    background-color: #e4e3e3;\n    padding: 8pt;\n}"
internal const val NIGHT_MODE_LINK_CSS = "a{color: #7CB7DE;}"
internal const val OPEN_BODY_W_STYLE_FORMAT = "<body style='%s'>"
internal const val OPEN_BODY_DIV_TAG = "<div class=\"body\">"
internal const val END_BODY = "</body>"
internal const val END_HTML = "</html>"
/**
 * Dark and light prefixes are identical; only the AFTER_FONT halves differ, in background and text
 * color.
 */
internal const val BODY_STYLE_DARK_MODE_BEFORE_FONT = "font-family:Georgia; font-size:"
internal const val BODY_STYLE_DARK_MODE_AFTER_FONT = "em;line-height:150%; background-color: #111B26; color: #FFF"
internal const val BODY_STYLE_LIGHT_MODE_BEFORE_FONT = "font-family:Georgia; font-size:"
internal const val BODY_STYLE_LIGHT_MODE_AFTER_FONT = "em;line-height:150%; background-color: #FFF; color: #000"
/**
 * Also serves as the marker getAuthorString compares against to detect an empty byline.
 */
internal const val AUTHOR_STARTING_STRING = "Posted"
/**
 * Paired with Locale.US, so the month abbreviation is English regardless of device language.
 */
internal const val MONTH_DAY_YEAR_FORMAT = "MMM d, yyyy"
internal const val JSON_KEY_ARTICLE_URL = "article_url"
internal const val JSON_KEY_REMOVE_ADS = "removeAds"
internal const val JSON_KEY_SIZE = "Size"
internal const val JSON_KEY_FNAME = "fname"
internal const val JSON_KEY_CALL_LETTERS = "call_letters"
internal const val CLOSE_DIV_TAG = "</div>"
internal const val BY_SPACED = " by "
internal const val SINGLE_SPACE = " "
internal const val AD_SIZE = "300x250"
/**
 * Same text as AD_TAG_HOME but a separate constant used only in the ad JSON.
 */
internal const val FNAME = "home"
internal const val STYLE_IFRAME_BACKGROUND_COLOR = "background-color: white;"
internal const val STYLE_BLOCKQUOTE_TEXT_COLOR = "color: black;"
internal const val IFRAME_TYPE = "iframe"
internal const val BLOCKQUOTE_TYPE = "blockquote"
internal const val STYLE_ATTR_NAME = "style"
/**
 * Adds a woobox-root div and a script that returns early if an element with id woobox-sdk already
 * exists; otherwise it inserts the SDK script before the first script tag. The protocol-relative
 * src takes the scheme of the page's base href.
 */
internal const val WOOBOX_EMBED = "\n" +
        "            <div id='woobox-root'></div>\n" +
        "            <script>(function(d, s, id) {\n" +
        "              var js, fjs = d.getElementsByTagName(s)[0];\n" +
        "              if (d.getElementById(id)) return;\n" +
        "              js = d.createElement(s); js.id = id;\n" +
        "              js.src = \"//woobox.com/js/plugins/woo.js\";\n" +
        "              fjs.parentNode.insertBefore(js, fjs);\n" +
        "            }(document, 'script', 'woobox-sdk'));</script>\n" +
        "        "
