/*
 * Endpoint paths read from configuration JSON, plus one method that builds the user hub base
 * address from the app-wide configuration. Every property except scoreboard defaults to an empty
 * string, and scoreboard defaults to null, so a key missing from the payload gives "" or null. The
 * copy method overwrites this instance field by field, so code already holding this reference sees
 * the new paths without being handed a new object. The userhub method does not use the fields at
 * all. It reads NewsAppConfiguration on every call, so it reflects the current configuration
 * rather than the one at construction time.
 */
package com.fenbevex.newsapps.model.configuration.v3

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.fenbevex.newsapps.utils.configuration.NewsAppConfiguration

/**
 * The keys follow no single style: most are hyphenated, but "weather_story_url" uses underscores
 * and "newsjavascript" and "whatsnew" have no separator. Each must match the server payload
 * exactly.
 */
private const val JSON_KEY_NEWS = "news"
private const val JSON_KEY_MOST_RECENT = "most-recent"
private const val JSON_KEY_MEDIA = "media"
private const val JSON_KEY_SHELVES = "shelves"
private const val JSON_KEY_WEATHER = "weather"
private const val JSON_KEY_WEATHER_STORY = "weather_story_url"
private const val JSON_KEY_NEWS_JAVASCRIPT = "newsjavascript"
private const val JSON_KEY_SECTIONS = "sections"
private const val JSON_KEY_WHATS_NEW = "whatsnew"
private const val JSON_KEY_TERMS_OF_USE = "terms-of-use"
private const val JSON_KEY_PRIVACY_POLICY = "privacy-policy"
private const val JSON_KEY_CONTACT_SUPPORT = "contact-support"
private const val JSON_KEY_FAQ = "faq"
private const val JSON_KEY_MANAGE_ACCOUNT = "manage-account"
private const val JSON_KEY_DELETE_ACCOUNT = "delete-account"
private const val JSON_KEY_FORGOT_PASSWORD = "forgot-password"
private const val JSON_KEY_SCOREBOARD = "scoreboard"
private const val JSON_KEY_AD_CONFIG = "ad-config"
/**
 * Used only by userhub to join the host and environment segments.
 */
private const val SLASH = "/"

/**
 * A wrapper for serialization of url endpoint paths. Some will populate with data from the server.
 */
class Urls(
    @Expose
    @SerializedName(JSON_KEY_NEWS)
    var news: String = "",

    @Expose
    @SerializedName(JSON_KEY_MOST_RECENT)
    var mostRecent: String = "",

    @Expose
    @SerializedName(JSON_KEY_MEDIA)
    var media: String = "",

    @Expose
    @SerializedName(JSON_KEY_SHELVES)
    var shelves: String = "",

    @Expose
    @SerializedName(JSON_KEY_WEATHER)
    var weather: String = "",

    @Expose
    @SerializedName(JSON_KEY_WEATHER_STORY)
    var weatherStory: String = "",

    @Expose
    @SerializedName(JSON_KEY_NEWS_JAVASCRIPT)
    var newsJavascript: String = "",

    @Expose
    @SerializedName(JSON_KEY_SECTIONS)
    var sections: String = "",

    @Expose
    @SerializedName(JSON_KEY_WHATS_NEW)
    var whatsnew: String = "",

    @Expose
    @SerializedName(JSON_KEY_TERMS_OF_USE)
    var termsOfUse: String = "",

    @Expose
    @SerializedName(JSON_KEY_PRIVACY_POLICY)
    var privacyPolicy: String = "",

    @Expose
    @SerializedName(JSON_KEY_CONTACT_SUPPORT)
    var support: String = "",

    @Expose
    @SerializedName(JSON_KEY_FAQ)
    var faq: String = "",

    @Expose
    @SerializedName(JSON_KEY_MANAGE_ACCOUNT)
    var manageAccount: String = "",

    @Expose
    @SerializedName(JSON_KEY_DELETE_ACCOUNT)
    var deleteAccount: String = "",

    @Expose
    @SerializedName(JSON_KEY_FORGOT_PASSWORD)
    var forgotPassword: String = "",

    @Expose
    @SerializedName(JSON_KEY_SCOREBOARD)
    var scoreboard: String? = null,

    @Expose
    @SerializedName(JSON_KEY_AD_CONFIG)
    var adConfig: String = ""
) {

    /**
     * Assigns the values of `urls` to this set of Urls.
     * @param urls Set of url paths to copy
     */
    fun copy(urls: Urls) {
        // Plain assignment of each field from the source. A property added to the class must also
        // be added to this list, or it keeps its old value after copy.
        news = urls.news
        mostRecent = urls.mostRecent
        media = urls.media
        shelves = urls.shelves
        weather = urls.weather
        weatherStory = urls.weatherStory
        newsJavascript = urls.newsJavascript
        sections = urls.sections
        whatsnew = urls.whatsnew
        termsOfUse = urls.termsOfUse
        privacyPolicy = urls.privacyPolicy
        support = urls.support
        faq = urls.faq
        manageAccount = urls.manageAccount
        deleteAccount = urls.deleteAccount
        forgotPassword = urls.forgotPassword
        // Because scoreboard is nullable, a null in the source clears any value this instance
        // held.
        scoreboard = urls.scoreboard
        adConfig = urls.adConfig
    }

    /**
     * Generates url of user hub based on provided environment in configuration section
     * @return Userhub url
     */
    fun userhub(): String {
        // Fetched on every call rather than cached, so a later change to the configuration shows
        // up in the next result.
        val configuration = NewsAppConfiguration.getConfiguration()
        var host = configuration.userhub.host

        // This avoids a doubled or missing separator. For example, host "hub" becomes "hub/", and
        // "hub/" is left as is.
        if (!host.endsWith(SLASH)) {
            host += SLASH
        }

        // The environment is appended as given and always followed by a slash. Host "hub" with
        // environment "qa" gives "hub/qa/", and an empty environment gives "hub//".
        host += configuration.userhub.environment + SLASH

        return host
    }
}
