/*
 * Builds the complete HTML page for a news article, plus the "Posted" byline text. htmlBody
 * assembles a head with base URL, inline ad-config script, news script tag and CSS, then a themed
 * body wrapping the article markup, and finally reparses the page with Jsoup twice to force inline
 * styles onto blockquotes and iframes. getAuthorString formats publish time and author on its own.
 * The object keeps one shared Date and SimpleDateFormat that getAuthorString overwrites on every
 * call.
 */
package com.fenbevex.newsapps.utils.article

import android.annotation.SuppressLint
import android.content.Context
import com.fenbevex.newsapps.activity.base.isLightMode
import com.fenbevex.newsapps.model.configuration.v3.NewsConfiguration
import com.fenbevex.newsapps.model.news.v3.NewsItem3
import com.fenbevex.newsapps.utils.base.Utils
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.json.JSONObject
import org.jsoup.Jsoup

object ArticleUtils {
    /**
     * Reused instance whose time is overwritten on each getAuthorString call.
     */
    private val date: Date = Date()
    private val format: DateFormat = SimpleDateFormat(MONTH_DAY_YEAR_FORMAT, Locale.US)

    fun htmlBody(
        context: Context,
        configuration3: NewsConfiguration,
        showAds: Boolean,
        item: NewsItem3?,
        body: String,
        fontSizeEm: Float,
        isTablet: Boolean
    ): String {
        // A null item yields an empty string rather than a page with an empty body.
        var result = ""
        if (item != null) {
            result = htmlString(context, configuration3, showAds, item, body, fontSizeEm, isTablet)
            // Each step parses and reserializes the whole page, so the returned text is Jsoup's
            // normalized output rather than the literal string htmlString built.
            result = setBlockquoteTextColor(result)
            result = setIframeBackgroundColor(result)
        }

        return result
    }

    @SuppressLint("DefaultLocale")
    private fun htmlString(
        context: Context,
        configuration: NewsConfiguration,
        ads: Boolean,
        item: NewsItem3,
        body: String,
        fontSize: Float,
        isTablet: Boolean
    ): String {
        val builder = StringBuilder()
        builder.append(DOCTYPE)
            .append(OPEN_HTML)
            .append(OPEN_HEAD)

        // The base href makes relative links and images in the article body resolve against the
        // station URL.
        val baseURL: String = configuration.stationDetails.url
        val baseTag = String.format(BASE_TAG_W_HREF_FORMAT, baseURL)
        builder.append(baseTag)

        // The page receives the inverse of showAds, so showAds = true emits removeAds = false in
        // both the JS variable and the JSON.
        val removeAds: Boolean = !ads
        val jsonData = getAdDataJson(configuration.stationDetails.callLetters, item, removeAds)
        // The JSON text is inserted raw as a JS object literal, e.g. var adData =
        // {"removeAds":false,"Size":"300x250",...};.
        val script = String.format(
            AD_JSON_FORMAT,
            isTablet,
            removeAds,
            jsonData
        )
        builder.append(script)

        val newsJavascript: String = configuration.urls.newsJavascript
        val scriptTag = String.format(JAVASCRIPT_FORMAT, newsJavascript)
        builder.append(scriptTag)

        builder.append(OPEN_STYLE)
            .append(CSS)

        // lighter link color when not in light mode
        if (!context.isLightMode()) {
            builder.append(NIGHT_MODE_LINK_CSS)
        }

        builder.append(END_STYLE)

        builder.append(END_HEAD)

        // set font
        if (Utils.isNightMode(context)) {
            // fontSize is concatenated via Float.toString, so 1.1f yields "font-size:1.1em" and 1f
            // yields "font-size:1.0em".
            val bodyTag =
                String.format(
                    OPEN_BODY_W_STYLE_FORMAT,
                    BODY_STYLE_DARK_MODE_BEFORE_FONT + fontSize + BODY_STYLE_DARK_MODE_AFTER_FONT
                )
            builder.append(bodyTag)
        } else {
            val bodyTag =
                String.format(
                    OPEN_BODY_W_STYLE_FORMAT,
                    BODY_STYLE_LIGHT_MODE_BEFORE_FONT + fontSize + BODY_STYLE_LIGHT_MODE_AFTER_FONT
                )
            builder.append(bodyTag)
        }

        // The article body is inserted unescaped inside the body div, after the embed markup.
        builder.append(WOOBOX_EMBED)
            .append(OPEN_BODY_DIV_TAG)
            .append(body)
            .append(CLOSE_DIV_TAG)
            .append(END_BODY)
            .append(END_HTML)

        return builder.toString()
    }

    /**
     * If any put throws, the exception is printed and the object is returned with whatever keys
     * were added before it.
     */
    private fun getAdDataJson(callLetters: String, item: NewsItem3, removeAds: Boolean): String {
        val adJson = JSONObject()
        try {
            adJson.put(JSON_KEY_REMOVE_ADS, removeAds)
            adJson.put(JSON_KEY_SIZE, AD_SIZE)
            adJson.put(JSON_KEY_FNAME, FNAME)
            adJson.put(JSON_KEY_ARTICLE_URL, item.link())
            adJson.put(JSON_KEY_CALL_LETTERS, callLetters)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return adJson.toString()
    }

    /**
     * Returns "Posted", then a space and the formatted date, then " by " and the author, with
     * either part skipped when absent, e.g. "Posted by X"; a null item or no date and no author
     * gives "".
     */
    fun getAuthorString(item: NewsItem3?): String {
        var result = ""
        if (item != null) {
            var dateString = AUTHOR_STARTING_STRING
            val date = item.publishedLong()
            if (date > 0) {
                // publishedLong is treated as seconds and scaled to milliseconds; zero or negative
                // values skip the date entirely.
                ArticleUtils.date.setTime(date * 1000)
                dateString += SINGLE_SPACE + format.format(ArticleUtils.date)
            }

            if (item.author().isNotEmpty()) {
                dateString += BY_SPACED + item.author()
            }

            // Case-insensitive equality with the starting word means neither date nor author was
            // appended.
            if (!dateString.equals(AUTHOR_STARTING_STRING, true)) {
                result = dateString
            }
        }

        return result
    }

    /**
     * Sets the iframe background color to be white by injecting a style attribute into each iframe.
     */
    private fun setIframeBackgroundColor(html: String): String {
        val document = Jsoup.parse(html)
        val iframes = document.select(IFRAME_TYPE)
        for (iframe in iframes) {
            iframe.attr(STYLE_ATTR_NAME, STYLE_IFRAME_BACKGROUND_COLOR)
        }

        return document.html()
    }

    /**
     * Overwrites any existing style attribute on every blockquote, forcing black text against the
     * light grey blockquote background set in CSS.
     */
    private fun setBlockquoteTextColor(html: String): String {
        val document = Jsoup.parse(html)
        val blockquotes = document.select(BLOCKQUOTE_TYPE)
        for (blockquote in blockquotes) {
            blockquote.attr(STYLE_ATTR_NAME, STYLE_BLOCKQUOTE_TEXT_COLOR)
        }

        return document.html()
    }
}
