/*
 * Carries one custom tool entry: four strings that Gson reads from snake_case JSON keys and that
 * its Parceler wrapper copies through a Parcel. Equality compares references, not fields.
 */
package com.fenbevex.newsapps.model.sections.v3

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import org.parceler.Parcel
import org.parceler.ParcelConstructor

@Parcel(Parcel.Serialization.BEAN)
data class CustomTool @ParcelConstructor constructor(
    @SerializedName("item_type") @Expose val itemType: String = "",
    @SerializedName("target") @Expose val target: String ="",
    @SerializedName("title") @Expose val title: String = "",
    @SerializedName("link") @Expose val link: String =""
) {
    /**
     * All four fields end up empty.
     */
    constructor() : this(title = "")

    // Identity equality; hashCode stays field-based.
    override fun equals(other: Any?): Boolean {
        return super.equals(other)
    }
}
