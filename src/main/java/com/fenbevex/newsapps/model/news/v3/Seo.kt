/*
 * Holds the SEO title, description and canonical link, read from JSON by Gson and passed between
 * Android components through its Parceler wrapper.
 */
package com.fenbevex.newsapps.model.news.v3

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import org.parceler.Parcel
import org.parceler.ParcelConstructor

@Parcel(Parcel.Serialization.BEAN)
data class Seo @ParcelConstructor constructor(

        @SerializedName("title") @Expose
        var title: String? = "",

        @SerializedName("description") @Expose
        var desc: String? = "",

        @SerializedName("canonical_link") @Expose
        var canonicalLink: String? = ""


) {

    // Compares by identity
    override fun equals(other: Any?): Boolean {
        return super.equals(other)
    }

}
