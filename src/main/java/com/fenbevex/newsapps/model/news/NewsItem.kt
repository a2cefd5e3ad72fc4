/*
 * Models one news entry: it is read from JSON through Gson field names and passed between Android
 * components through Parceler. Child entries sit in newsItems, so one item can hold a tree of
 * further items. The with-methods return changed copies and leave the receiver as it is, though
 * many fields are var and can still be set in place. Equality is by reference, hashCode mixes most
 * field values, and isLiveVideo reads two type fields to classify the item.
 */
package com.fenbevex.newsapps.model.news

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.fenbevex.newsapps.utils.parceler.JsonElementParcelConverter
import com.fenbevex.newsapps.utils.parceler.JsonObjectParcelConverter
import org.parceler.Parcel
import org.parceler.ParcelConstructor
import org.parceler.ParcelPropertyConverter

@Parcel(Parcel.Serialization.BEAN)
data class NewsItem @ParcelConstructor constructor(
        @SerializedName("body")
        @Expose
        val body: String? = "",
        @SerializedName("byline")
        @Expose
        val byline: String? = "",
        @SerializedName("category")
        @Expose
        val category: String? = null,
        @SerializedName("copyright")
        @Expose
        var copyright: String? = null,
        @SerializedName("dateline")
        @Expose var dateline: String? = null,
        @SerializedName("description")
        @Expose
        val description: String? = "",
        @SerializedName("excerpt")
        @Expose var excerpt: String? = null,
        @SerializedName("guid")
        @Expose var guid: String? = null,
        @SerializedName("icon")
        @Expose var icon: String? = null,
        @SerializedName("image_url")
        @Expose
        val imageUrl: String? = null,
        @SerializedName("id")
        @Expose var id: Double? = null,
        @SerializedName("item_type")
        @Expose
        val itemType: String? = null,
        @SerializedName("type")
        @Expose
        val type: String? = null,
        @SerializedName("license")
        @Expose var license: String? = null,
        @SerializedName("link")
        @Expose var link: String? = null,
        @SerializedName("pinned")
        @Expose var pinned: Boolean? = null,
        @SerializedName("update_date")
        @Expose
        val updateDate: Long? = null,
        @SerializedName("pub_date")
        @Expose var publishDate: Long? = null,
        @SerializedName("modified_at")
        @Expose var updated: Float = 0f,
        @SerializedName("published_at")
        @Expose var published: Float = 0f,
        @SerializedName("style")
        @Expose var style: String? = null,
        @SerializedName("title")
        @Expose
        val title: String = "",
        @SerializedName("url")
        @Expose
        val url: String? = null,
        @SerializedName("sort_key")
        @Expose var sortKey: String? = null,
        @SerializedName("src")
        @Expose var src: String? = null,
        @SerializedName("status")
        @Expose var status: String? = null,
        @SerializedName("stream_url")
        @Expose
        val streamUrl: String? = null,
        @SerializedName("m3u8_url")
        @Expose
        val m3u8Url: String? = null,
        @SerializedName("target")
        @Expose var target: String? = null,
        @SerializedName("items")
        @Expose var newsItems: List<NewsItem> = arrayListOf(),
        @SerializedName("extra")
        @Expose
        @ParcelPropertyConverter(JsonElementParcelConverter::class)
        var extra: JsonElement = JsonObject(),
        @SerializedName("links")
        @Expose
        @ParcelPropertyConverter(JsonObjectParcelConverter::class)
        var links: JsonObject = JsonObject(),
        @SerializedName("limit")
        @Expose var limit: Limit? = null,
        @SerializedName("adfree-link")
        @Expose var adFreeLink: String? = null,
        @SerializedName("duration")
        @Expose var duration: Float? = null,
        @SerializedName("meta")
        var meta: Meta = Meta(),
        @SerializedName("thumbnail_url")
        var thumbnailUrl: String? = null,
        var showAds: Boolean? = null,
        var showFullscreenButton : Boolean? = null
) {

    // Each of these returns a copy of this item with one value replaced.
    fun withLink(link : String) : NewsItem {
        // copy is shallow: the new item shares the same newsItems list, extra, links, limit and
        // meta objects with this one, so changing a var inside any of them shows in both.
        return copy(link = link)
    }

    fun withStreamUrl(streamUrl : String) : NewsItem {
        return copy(streamUrl = streamUrl)
    }

    fun withType(type : String) : NewsItem {
        return copy(type = type)
    }

    fun withItemType(itemType : String) : NewsItem {
        return copy(itemType = itemType)
    }

    fun withImageUrl(imageUrl: String?): NewsItem {
        return copy(imageUrl = imageUrl)
    }

    fun withTitle(title: String): NewsItem {
        return copy(title = title)
    }

    fun withDuration(duration: Float): NewsItem {
        // The non-null argument goes into the nullable duration field, so this method cannot set
        // duration back to null.
        return copy(duration = duration)
    }

    fun withPublished(published: Float): NewsItem {
        return copy(published = published)
    }

    fun withUpdated(updated: Float): NewsItem {
        return copy(updated = updated)
    }

    fun withCategory(category: String): NewsItem {
        // Only meta changes. It is replaced by a new Meta whose channelSlug and gaStreamId are
        // empty and whose videoTag holds the argument, and the category field keeps its old value.
        // For example, withCategory("sport") on an item with category "news" keeps category "news"
        // and sets meta.videoTag to "sport".
        return copy(meta = Meta("", "", category))
    }

    override fun equals(other: Any?): Boolean {
        // The superclass here is Any, so two items are equal only when they are the same instance;
        // two copies with identical values compare unequal.
        return super.equals(other)
    }

    override fun hashCode(): Int {
        // Folds each value in with the usual multiply-by-31 step and uses 0 for a null. type,
        // m3u8Url, updated, published, meta and thumbnailUrl are not included, so changing only
        // those leaves the hash the same. Because many fields are var, an item's hash can change
        // after the item is stored in a hash-based set or map.
        var result = 0
        result = 31 * result + (body?.hashCode() ?: 0)
        result = 31 * result + (byline?.hashCode() ?: 0)
        result = 31 * result + (category?.hashCode() ?: 0)
        result = 31 * result + (copyright?.hashCode() ?: 0)
        result = 31 * result + (dateline?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (excerpt?.hashCode() ?: 0)
        result = 31 * result + (guid?.hashCode() ?: 0)
        result = 31 * result + (icon?.hashCode() ?: 0)
        result = 31 * result + (imageUrl?.hashCode() ?: 0)
        result = 31 * result + (id?.hashCode() ?: 0)
        result = 31 * result + (itemType?.hashCode() ?: 0)
        result = 31 * result + (license?.hashCode() ?: 0)
        result = 31 * result + (link?.hashCode() ?: 0)
        result = 31 * result + (pinned?.hashCode() ?: 0)
        result = 31 * result + (updateDate?.hashCode() ?: 0)
        result = 31 * result + (publishDate?.hashCode() ?: 0)
        result = 31 * result + (style?.hashCode() ?: 0)
        result = 31 * result + title.hashCode()
        result = 31 * result + (url?.hashCode() ?: 0)
        result = 31 * result + (sortKey?.hashCode() ?: 0)
        result = 31 * result + (src?.hashCode() ?: 0)
        result = 31 * result + (status?.hashCode() ?: 0)
        result = 31 * result + (streamUrl?.hashCode() ?: 0)
        result = 31 * result + (target?.hashCode() ?: 0)
        result = 31 * result + newsItems.hashCode()
        result = 31 * result + extra.hashCode()
        result = 31 * result + links.hashCode()
        result = 31 * result + (limit?.hashCode() ?: 0)
        result = 31 * result + (adFreeLink?.hashCode() ?: 0)
        result = 31 * result + (duration?.hashCode() ?: 0)
        result = 31 * result + (showAds?.hashCode() ?: 0)
        result = 31 * result + (showFullscreenButton?.hashCode () ?: 0)
        return result
    }

    fun isLiveVideo(): Boolean {
        // Matching ignores case, and the two checks use different spellings: itemType must be
        // "live-video" with a hyphen, and type must be "live_video" with an underscore. A null
        // receiver makes its check false, so an item with both fields null is not live.
        return itemType.equals("live-video", true) || type.equals("live_video", true)
    }

    // Holds three strings that default to empty rather than null. NewsItem$Meta$$Parcelable
    // parcels it, and NewsItem's write and read call that class.
    @Parcel(Parcel.Serialization.BEAN)
    data class Meta(
            @SerializedName("channel_slug")
            @Expose
            var channelSlug: String = "",
            @SerializedName("ga_stream_id")
            @Expose
            var gaStreamId: String = "",
            @SerializedName("videotag")
            var videoTag: String = ""
    ) {
        /**
         * Compares the three strings by value, unlike NewsItem.equals, so two Meta objects with
         * the same text are equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Meta) return false

            if (channelSlug != other.channelSlug) return false
            if (gaStreamId != other.gaStreamId) return false
            if (videoTag != other.videoTag) return false

            return true
        }

        override fun hashCode(): Int {
            // Folds in the same three fields that equals compares, so equal Meta values give equal
            // hashes.
            var result = channelSlug.hashCode()
            result = 31 * result + gaStreamId.hashCode()
            result = 31 * result + videoTag.hashCode()
            return result
        }
    }
}
