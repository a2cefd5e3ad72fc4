/*
 * Describes a promotional image by its URL, a type string and its set of sizes. Gson fills it from
 * JSON, and the PromoImage wrapper moves it through Parcels via the annotated constructor.
 */
package com.fenbevex.newsapps.model.news.v3

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import org.parceler.Parcel
import org.parceler.ParcelConstructor

@Parcel(Parcel.Serialization.BEAN)
data class PromoImage
@ParcelConstructor
constructor(
        @Expose
        @SerializedName(JSON_KEY_URL)
        val url: String? = null,

        @Expose
        @SerializedName(JSON_KEY_TYPE)
        val type: String = "",

        @Expose
        @SerializedName(JSON_KEY_IMAGE_SIZES)
        val sizes: ImageSizes = ImageSizes()
) {

    // Identity equality instead of the generated structural one
    override fun equals(other: Any?): Boolean {
        return super.equals(other)
    }

    // The sizes take no part in the hash
    override fun hashCode(): Int {
        // A null url contributes 0, so the hash is then just type.hashCode().
        var result = url?.hashCode() ?: 0
        result = 31 * result + type.hashCode()
        return result
    }
}

private const val JSON_KEY_URL = "url"

private const val JSON_KEY_TYPE = "type"

private const val JSON_KEY_IMAGE_SIZES = "sizes"

@Suppress("unused")
private const val JSON_KEY_IMAGE_SIZE_PHONE_THUMBNAIL_URL = "960x540"

@Suppress("unused")
private const val JSON_KEY_IMAGE_SIZE_PHONE_LARGE_THUMBNAIL_URL = "1920x1080"
