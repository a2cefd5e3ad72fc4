/*
 * Wraps a search reply: an error flag that defaults to true, and SearchResults that default to an
 * empty page with no next link.
 */
package com.fenbevex.newsapps.model.search.v3

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import org.parceler.Parcel
import org.parceler.ParcelConstructor

@Parcel(Parcel.Serialization.BEAN)
data class SearchResultsResponse @ParcelConstructor constructor(

        @Expose
        @SerializedName("error")
        val error: Boolean = true,

        @Expose
        @SerializedName("response")
        val results: SearchResults = SearchResults()

) {

    // Compares by identity
    override fun equals(other: Any?): Boolean {
        return super.equals(other)
    }

}
