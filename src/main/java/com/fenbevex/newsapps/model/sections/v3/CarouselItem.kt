/*
 * Carries one carousel entry that Gson reads from snake_case JSON keys. Its Parceler wrapper
 * copies the five strings into and out of a Parcel.
 */
package com.fenbevex.newsapps.model.sections.v3

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import org.parceler.Parcel
import org.parceler.ParcelConstructor

@Parcel(Parcel.Serialization.BEAN)
data class CarouselItem @ParcelConstructor constructor(
    @SerializedName("item_type") @Expose val itemType: String ="",
    @SerializedName("target") @Expose val target: String ="",
    @SerializedName("title") @Expose val title: String ="",
    @SerializedName("link") @Expose val link: String = "",
    @SerializedName("image") @Expose val image: String = ""
) {
    /**
     * Every field falls back to its empty default here.
     */
    constructor() : this(itemType = "")

    // Identity equality; hashCode stays field-based.
    override fun equals(other: Any?): Boolean {
        return super.equals(other)
    }
}
