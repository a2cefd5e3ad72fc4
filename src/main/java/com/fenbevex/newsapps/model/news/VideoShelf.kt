package com.fenbevex.newsapps.model.news

import com.google.gson.JsonElement
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.fenbevex.newsapps.utils.parceler.JsonElementParcelConverter

import org.parceler.Parcel
import org.parceler.ParcelConstructor
import org.parceler.ParcelPropertyConverter

private const val JSON_KEY_TITLE = "title"
private const val JSON_KEY_SLUG = "slug"
private const val JSON_KEY_PLAY_ON_STARTUP = "play_on_startup"
private const val JSON_KEY_VISIBLE = "is_visible"
private const val JSON_KEY_URL = "url"
private const val JSON_KEY_OUTBOUND = "is_outbound"
private const val JSON_KEY_AD_CUSTOM_PARAMS = "ad_custom_params"
/**
 * Both spellings of the ad-params key are parsed and kept in separate properties; neither
 * overwrites the other.
 */
private const val JSON_KEY_AD_CUSTOM_PARAMS_ALT = "custom_ad_params"

/**
 * Name of the tool the JSON model was generated with.
 */
private const val GENERATED_BY = "org.jsonschema2pojo"

/**
 * [VideoShelf] represents the parsed JSON of Shelf objects from the News API.
 *
 * @property title String representing human readable shelf title.
 * @property slug String uniquely identifying this shelf.
 * @property playOnStartup Boolean indicating if this shelf's playlist should play automatically or not.
 * @property visible Boolean indicating if this shelf should be displayed in the application.
 * @property url String URL of the items in this shelf.
 * @property outbound Boolean indicating this shelf is outbound.
 * @property adCustomParams [JsonElement] containing keys and values for ad parameters.
 * @property customAdParams [JsonElement] alternative key for the ad parameters.
 *
 * @constructor Main constructor.
 */
@Parcel(Parcel.Serialization.BEAN)
data class VideoShelf @ParcelConstructor constructor(
        @SerializedName(JSON_KEY_TITLE)
        @Expose
        var title: String? = "",
        @SerializedName(JSON_KEY_SLUG)
        @Expose
        val slug: String? = "",
        @SerializedName(JSON_KEY_PLAY_ON_STARTUP)
        @Expose
        val playOnStartup: Boolean = false,
        @SerializedName(JSON_KEY_VISIBLE)
        @Expose
        var visible: Boolean = false,
        @SerializedName(JSON_KEY_URL)
        @Expose
        var url: String? = null,
        @SerializedName(JSON_KEY_OUTBOUND)
        @Expose
        val outbound: Boolean = false,
        @SerializedName(JSON_KEY_AD_CUSTOM_PARAMS)
        @Expose
        @ParcelPropertyConverter(JsonElementParcelConverter::class)
        var adCustomParams: JsonElement? = null,
        @SerializedName(JSON_KEY_AD_CUSTOM_PARAMS_ALT)
        @Expose
        @ParcelPropertyConverter(JsonElementParcelConverter::class)
        var customAdParams: JsonElement? = null
) {
    /**
     * Marks this shelf as empty.
     */
    var isEmpty: Boolean = false

    /**
     * Sets [title] for this [VideoShelf] and returns self.
     *
     * @param title String human readable shelf title.
     */
    fun withTitle(title: String): VideoShelf {
        // Returns this so calls can be chained, e.g. VideoShelf().withTitle("News").withUrl(url).
        this.title = title
        return this
    }

    /**
     * Sets [url] for this [VideoShelf] and returns self.
     *
     * @param url String string containing API URL for this shelf.
     */
    fun withUrl(url: String): VideoShelf {
        this.url = url
        return this
    }

    /**
     * Identity-based equality.
     */
    override fun equals(other: Any?): Boolean {
        // Identity equality: two shelves with identical fields are not equal unless they are the
        // same instance.
        return super.equals(other)
    }

    /**
     * The hash covers every mutable field, including isEmpty, so changing a shelf inside a hash
     * set or map leaves it under a stale hash.
     */
    override fun hashCode(): Int {
        var result = title?.hashCode() ?: 0
        result = 31 * result + (slug?.hashCode() ?: 0)
        result = 31 * result + playOnStartup.hashCode()
        result = 31 * result + visible.hashCode()
        result = 31 * result + (url?.hashCode() ?: 0)
        result = 31 * result + outbound.hashCode()
        result = 31 * result + (adCustomParams?.hashCode() ?: 0)
        result = 31 * result + (customAdParams?.hashCode() ?: 0)
        result = 31 * result + isEmpty.hashCode()
        return result
    }

    /**
     * isEmpty is not included in the string form.
     */
    override fun toString(): String {
        return "VideoShelf(title=$title, slug=$slug, playOnStartup=$playOnStartup, visible=$visible, url=$url, " +
                "outbound=$outbound, adCustomParams=$adCustomParams, customAdParams=$customAdParams)"
    }
}
