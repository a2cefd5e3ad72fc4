/*
 * Describes one news tab from JSON. Every field is immutable except link, which can also be set in
 * place. The with-methods return a changed copy and leave the receiver untouched. Because equals
 * compares references, that copy never equals the original.
 */
package com.fenbevex.newsapps.model.sections.v3

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import org.parceler.Parcel
import org.parceler.ParcelConstructor

@Parcel(Parcel.Serialization.BEAN)
data class NewsTab @ParcelConstructor constructor(
    @SerializedName("item_type") @Expose val itemType: String = "",
    @SerializedName("title") @Expose val title: String = "",
    @SerializedName("link") @Expose var link: String = "",
    @SerializedName("target") @Expose val target: String = ""
) {
    /**
     * Only title is given, so every field defaults to empty.
     */
    constructor() : this(title = "")

    fun withLink(link: String): NewsTab {
        return copy(link = link)
    }

    fun withItemType(itemType: String): NewsTab {
        return copy(itemType = itemType)
    }

    fun withTitle(title: String): NewsTab {
        return copy(title = title)
    }

    // Identity equality; hashCode stays field-based.
    override fun equals(other: Any?): Boolean {
        return super.equals(other)
    }

}
