package com.fenbevex.newsapps.model.news.v3

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import org.parceler.Parcel
import org.parceler.ParcelConstructor

/**
 * The serialized names are image dimensions, mapping 960x540 and 1920x1080 to the phone URLs.
 */
@Parcel( value = Parcel.Serialization.BEAN)
data class ImageSizes  @ParcelConstructor constructor(
        @Expose
        @SerializedName("960x540")
        val phoneThumbnailUrl: String? = null,
        @Expose
        @SerializedName("1920x1080")
        val phoneLargeThumbnailUrl: String? = null
) {
    // Built without arguments, the thumbnail URL is empty rather than null
    constructor() : this("")

    // Identity equality
    override fun equals(other: Any?): Boolean = super.equals(other)

    // Hash is taken from the thumbnail URL only
    override fun hashCode(): Int {
        // The large URL never contributes, so two instances differing only in it hash alike.
        var result = phoneThumbnailUrl?.hashCode() ?: 0
        // This mixes the same value twice: for hash h the result is 31*h + h, or 32*h.
        result = 31 * result + (phoneThumbnailUrl?.hashCode() ?: 0)
        return result
    }
}
