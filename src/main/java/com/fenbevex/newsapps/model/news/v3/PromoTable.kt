/*
 * Pairs a promotional image with a title for Gson and Parceler, defaulting to a fresh PromoImage
 * and an empty title.
 */
package com.fenbevex.newsapps.model.news.v3

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import org.parceler.Parcel
import org.parceler.ParcelConstructor

private const val JSON_KEY_IMAGE = "image"
private const val JSON_KEY_TITLE = "title"

@Parcel(Parcel.Serialization.BEAN)
data class PromoTable
@ParcelConstructor
constructor(
        @Expose
        @SerializedName("image")
        val image: PromoImage? = PromoImage(),

        @Expose
        @SerializedName("title")
        val title: String? = ""
) {

    // Identity equality instead of the generated structural one
    override fun equals(other: Any?): Boolean {
        return super.equals(other)
    }

    // Combines the image's hash, which is itself built from url and type only, with the title's
    // hash. A null image or title contributes 0.
    override fun hashCode(): Int {
        var result = image?.hashCode() ?: 0
        result = 31 * result + (title?.hashCode() ?: 0)
        return result
    }
}
