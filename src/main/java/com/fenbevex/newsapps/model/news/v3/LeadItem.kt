/*
 * Models one lead entry of a news feed, read from JSON by Gson through the @SerializedName keys
 * and moved between Android components by its Parceler wrapper. Whether type equals "video"
 * decides which fields toNewsItem() uses and how entries sort.
 */
package com.fenbevex.newsapps.model.news.v3

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.fenbevex.newsapps.model.news.NewsItem
import java.util.LinkedList
import org.parceler.Parcel
import org.parceler.ParcelConstructor

private const val LIVE_VIDEO_TYPE_SCORE = 2
private const val VIDEO_TYPE_SCORE = 1

private const val JSON_KEY_TYPE = "type"
private const val JSON_KEY_TITLE = "title"
private const val JSON_KEY_HEADLINE = "headline"
private const val JSON_KEY_CREDIT = "credit"
private const val JSON_KEY_CAPTION = "caption"
private const val JSON_KEY_DESCRIPTION = "description"
private const val JSON_KEY_URL = "url"
private const val JSON_KEY_IMAGE_URL = "image_url"
private const val JSON_KEY_MP4_URL = "mp4_url"
private const val JSON_KEY_M3U8_URL = "m3u8_url"
private const val JSON_KEY_DURATION_URL = "duration"
private const val JSON_KEY_THUMBNAIL_URL = "thumbnail_url"
private const val JSON_KEY_TAGS = "tags"

@Parcel(Parcel.Serialization.BEAN)
data class LeadItem @ParcelConstructor constructor(
    @SerializedName("type") @Expose var type: String = "",
    @SerializedName("title") @Expose val title: String? = null,
    @SerializedName("headline") @Expose val headline: String? = null,
    @SerializedName("credit") @Expose val credit: String? = null,
    @SerializedName("caption") @Expose val caption: String? = null,
    @SerializedName("description") @Expose val desc: String? = null,
    @SerializedName("url") @Expose var url: String? = null,
    @SerializedName("image_url") @Expose var imageUrl: String? = null,
    @SerializedName("mp4_url") @Expose val mp4Url: String? = null,
    @SerializedName("m3u8_url") @Expose val m3u8Url: String? = null,
    @SerializedName("duration") @Expose val duration: Double? = null,
    @SerializedName("thumbnail_url") @Expose var thumbnailUrl: String? = null,
    var copyright: String? = null,
    @SerializedName("tags") val tags: List<Tag> = LinkedList()
) : Comparable<LeadItem> {

    /**
     * Returns the first non-null, non-empty value of thumbnailUrl, url and imageUrl, in that
     * order, or null when all three are empty; an item with only url and imageUrl set returns url.
     */
    fun imageUrl(): String? {
        return if (!thumbnailUrl.isNullOrEmpty()) {
            thumbnailUrl
        } else if (!url.isNullOrEmpty()) {
            url
        } else if (!imageUrl.isNullOrEmpty()) {
            imageUrl
        } else {
            null
        }
    }

    fun toNewsItem(): NewsItem {
        // For "video" the title comes from headline and the link from m3u8Url; any other type uses
        // title and url. A null becomes "", the link doubles as stream URL, and the category is
        // the first tag's name or "" when there are no tags.
        val title = if (type == "video") headline ?: "" else title ?: ""
        val link = if (type == "video") m3u8Url ?: "" else url ?: ""
        return NewsItem()
            .withTitle(title)
            .withCategory(tags.firstOrNull()?.name ?: "")
            .withItemType(type)
            .withLink(link)
            .withStreamUrl(link)
    }

    /**
     * Falls back to reference identity, so two LeadItems with equal fields still compare unequal.
     */
    override fun equals(other: Any?): Boolean = super.equals(other)

    // Videos sort ahead of other lead item types
    private fun scoreforType(): Int {
        return if (type == "video") VIDEO_TYPE_SCORE else LIVE_VIDEO_TYPE_SCORE
    }

    /**
     * Any type other than "video" scores 2, so a video against an article gives 1 - 2 = -1 and the
     * video sorts first, while two videos give 0.
     */
    override fun compareTo(other: LeadItem): Int =
        scoreforType() - other.scoreforType()
}
