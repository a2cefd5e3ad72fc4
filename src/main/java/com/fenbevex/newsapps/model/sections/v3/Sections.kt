/*
 * Holds the tab list, carousel items and tools that Gson maps from the "tabs", "carousel" and
 * "tools" JSON keys. Parceler bean serialization carries it between Android components, and each
 * list defaults to an empty ArrayList when a Kotlin caller omits it.
 */
package com.fenbevex.newsapps.model.sections.v3

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import org.parceler.Parcel
import org.parceler.ParcelConstructor

@Parcel(Parcel.Serialization.BEAN)
data class Sections @ParcelConstructor constructor(
    @SerializedName("tabs")
    @Expose
    val newsTabs: List<NewsTab> = ArrayList(),

    @SerializedName("carousel")
    @Expose
    val carousel: List<CarouselItem> = ArrayList(),

    @SerializedName("tools")
    @Expose
    val tools: List<CustomTool> = ArrayList()
) {
    // Equality is by identity, while hashCode stays the generated structural one
    override fun equals(other: Any?): Boolean {
        return super.equals(other)
    }
}
