/*
 * Represents one page of a news feed: metadata, paging links, a page number, a list of NewsItem
 * entries and an arbitrary JSON extra. It is mapped from JSON by Gson and serialized as a Parceler
 * bean through its annotated constructor. Small helpers give copies and bounds-checked item
 * lookup.
 */
package com.fenbevex.newsapps.model.news

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.fenbevex.newsapps.utils.parceler.JsonElementParcelConverter

import org.parceler.Parcel
import org.parceler.ParcelConstructor
import org.parceler.ParcelPropertyConverter

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor; keys missing
 * from the JSON then keep these defaults, e.g. page -1 and both enabled flags true.
 */
@Parcel(Parcel.Serialization.BEAN)
data class NewsFeed @ParcelConstructor constructor(
  @SerializedName("adpolicy") @Expose val adPolicy: String? = "",
  @SerializedName("base") @Expose val base: String? = null,
  @SerializedName("body") @Expose val body: String? = null,
  @SerializedName("byline") @Expose val byline: String? = null,
  @SerializedName("category") @Expose var category: String? = null,
  @SerializedName("description") @Expose val description: String? = null,
  @SerializedName("item_type") @Expose val itemType: String? = null,
  @SerializedName("license") @Expose val license: String? = null,
  @SerializedName("link") @Expose val link: String? = null,
  @SerializedName("next") @Expose var next: String? = null,
  @SerializedName("prev") @Expose val prev: String? = null,
  @SerializedName("style") @Expose val style: String = "",
  @SerializedName("title") @Expose val title: String = "",
  @SerializedName("url") @Expose val url: String = "",
  @SerializedName("update_date") @Expose val updateDate: Long = 0,
  @SerializedName("pub_date") @Expose val publishDate: Long = 0,
  @SerializedName("id") @Expose val id: Long = 0,
  @SerializedName("page") @Expose val page: Int = -1,
  @SerializedName("paywall_enabled") @Expose val payWallEnabled: Boolean = true,
  @SerializedName("userhub_enabled") @Expose val userHubEnabled: Boolean = true,
  @SerializedName("items") @Expose var newsItems: MutableList<NewsItem> = mutableListOf(),
  @SerializedName("extra") @Expose
  @ParcelPropertyConverter(JsonElementParcelConverter::class)
  val extra: JsonElement = JsonObject(),
) {

  // Calls the generated data-class copy, which is shallow, so the new feed shares the same
  // newsItems list and extra object.
  fun copy(): NewsFeed = copy(title = title)

  // Returns a copy with only the item list replaced; the given list is stored as is, not copied.
  fun feedWithItems(items: MutableList<NewsItem>) = copy(newsItems = items)

  // Positions at or past the end return null, e.g. with 3 items position 3 gives null and 2 gives
  // the last item; a negative position still throws IndexOutOfBoundsException.
  fun getNewsItemAtPosition(position: Int) = if (newsItems.size > position) newsItems[position] else null

  // Equality falls back to instance identity, replacing the data class's field-by-field
  // comparison, so two feeds with identical fields are equal only if they are the same object.
  override fun equals(other: Any?) = super.equals(other)
}
