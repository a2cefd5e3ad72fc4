/*
 * Maps a type string and a count from JSON through Gson and passes them between components as a
 * Parceler bean, with count defaulting to 0.
 */
package com.fenbevex.newsapps.model.news

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import org.parceler.Parcel

@Parcel(Parcel.Serialization.BEAN)
class Limit {
    @Expose
    @SerializedName("type")
    var type: String? = null
    @Expose
    @SerializedName("count")
    var count: Int = 0
}
