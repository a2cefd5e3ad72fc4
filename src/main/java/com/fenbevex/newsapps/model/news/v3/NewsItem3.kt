/*
 * Models one news item as Gson reads it from JSON through the serialized names, and as Parceler
 * builds it through its constructor. Helper methods derive display values from the nested objects.
 * The link prefers the SEO canonical link. The image URL falls back from the promo image to the
 * lead items to the configured station default. Other helpers give the banner flags and convert a
 * video item for the older NewsItem model. Only leadItems, byline, link and the two nullable
 * display flags can be reassigned, and addCopyrightToLeads changes the lead items in place.
 */
package com.fenbevex.newsapps.model.news.v3

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.fenbevex.newsapps.model.news.NewsItem
import com.fenbevex.newsapps.utils.configuration.NewsAppConfiguration
import java.util.LinkedList
import java.util.Locale
import kotlin.math.roundToLong
import org.parceler.Parcel
import org.parceler.ParcelConstructor

@Parcel(Parcel.Serialization.BEAN)
data class NewsItem3 @ParcelConstructor constructor(
		@Expose
		@SerializedName("id") val id: String = "",
		@Expose
		@SerializedName("cms_id") val cmsId: String = "",
		@Expose
		@SerializedName("type") val type: String = "",
		@Expose
		@SerializedName("published_at") val published: Float = 0f,
		@Expose
		@SerializedName("modified_at") val updated: Float = 0f,
		@Expose
		@SerializedName("headline") val title: String = "",
		@Expose
		@SerializedName("lead") var leadItems: List<LeadItem> = LinkedList(),
		@Expose
		@SerializedName("promotable") val promoTable: PromoTable = PromoTable(),
		@Expose
		@SerializedName("dateline") val dateline: String? = "",
		@Expose
		@SerializedName("duration") val duration: Float = 0f,
		@Expose
		@SerializedName("body") val body: String = "",
		@Expose
		@SerializedName("byline") var byline: List<Byline> = LinkedList(),
		@Expose
		@SerializedName("seo") val seo: Seo = Seo(),
		@Expose
		@SerializedName("link") var link: String = "",
		@Expose
		@SerializedName("meta") val meta: Meta = Meta(),
		@Expose
		@SerializedName("copyright") val copyright: String? = null,
		@Expose
		@SerializedName("title") val videoTitle: String = "",
		@Expose
		@SerializedName("thumbnail_url") val videoImageUrl: String = "",
		@Expose
		@SerializedName("m3u8_url") val videoM3u8Url: String = "",
		@Expose
		@SerializedName("mp4_url") val videoMp4Url: String = "",
		@Expose
		@SerializedName("image_url") val imageUrl: String = "",
		var showAds: Boolean? = null,
		var showFullscreenButton: Boolean? = null
) {

	// Rounds half up, so a stored 12.5 gives 13 and 12.4 gives 12.
	fun publishedLong(): Long{
		return published.roundToLong()
	}

	fun updatedLong(): Long{
		return updated.roundToLong()
	}

	// Replaces the whole seo object with a fresh one that holds only the title, so any canonical
	// link is dropped and link() then returns the plain link field.
	fun withTitle(title: String): NewsItem3 {
		val seo = Seo()
		seo.title = title
		return copy(seo = seo).copy(title = title)
	}

	fun link(): String {
		return if (seo.canonicalLink.isNullOrEmpty()) {
			link
		} else {
			seo.canonicalLink.orEmpty()
		}
	}

	// When the promo image, its sizes or the chosen size is null, the first lead item with a
	// non-null image URL is used, and failing that the station default image.
	fun imageUrl(size: ImageSize): String {
		val url = when (size) {
			ImageSize.PHONE_THUMBNAIL -> promoTable.image?.sizes?.phoneThumbnailUrl
			ImageSize.PHONE_THUMBNAIL_LARGE -> promoTable.image?.sizes?.phoneLargeThumbnailUrl
			ImageSize.TABLET_THUMBNAIL -> promoTable.image?.sizes?.phoneLargeThumbnailUrl
		}

		return url ?: leadItems.mapNotNull { it.imageUrl() }.firstOrNull() ?:
				NewsAppConfiguration.configuration.stationDetails.defaultImage
	}

	fun author(): String {
		return byline.firstOrNull()?.name.orEmpty()
	}

	// The match ignores case, so "BREAKING" counts, and a null bannered value gives false.
	fun isBreaking(): Boolean {
		return meta.bannered?.toLowerCase(Locale.ROOT) == "breaking"
	}

	fun isAlert(): Boolean {
		return meta.bannered?.toLowerCase(Locale.ROOT) == "alert"
	}

	// Underscores in the type become hyphens, so "live_video" gives "live-video", and an empty
	// video thumbnail falls back to imageUrl.
	fun toNewsItemForVideo(): NewsItem {
		return NewsItem().withTitle(videoTitle).withCategory(meta.videoTag)
				.withType(type.replace("_", "-"))
				.withItemType(type.replace("_", "-"))
				.withImageUrl(if (videoImageUrl.isEmpty()) imageUrl else videoImageUrl)
				.withStreamUrl(videoM3u8Url).withDuration(duration)
				.withPublished(published).withUpdated(updated)
	}

	// Data class copies share the same list, so copies made earlier see the changed lead items
	// too.
	fun addCopyrightToLeads() {
		leadItems.forEach { it.copyright = copyright }
	}

	// Identity equality instead of the data class field comparison
	override fun equals(other: Any?): Boolean {
		return super.equals(other)
	}

	companion object {
		const val ID_NOT_FOUND = "not_found"
	}


}
