/*
 * Holds a "bannered" value and a "videotag" string; equality falls back to reference identity, so
 * equal fields do not make two Meta objects equal.
 */
package com.fenbevex.newsapps.model.news.v3

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import org.parceler.Parcel
import org.parceler.ParcelConstructor

@Parcel(Parcel.Serialization.BEAN)
data class Meta @ParcelConstructor constructor(
    @Expose @SerializedName("bannered") var bannered: String? = ""
) {

    /**
     * Declared outside the constructor, so the generated toString, hashCode and copy ignore it.
     */
    @SerializedName("videotag")
    var videoTag: String = ""

    override fun equals(other: Any?): Boolean = super.equals(other);
}
