/*
 * Holds one bookmark's key and url, which Gson maps from JSON fields of the same names and
 * Parceler carries through Bookmark$$Parcelable.
 */
package com.fenbevex.newsapps.model.userhub.v4.bookmarks

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import org.parceler.Parcel
import org.parceler.ParcelConstructor

private const val JSON_KEY_KEY = "key"
private const val JSON_KEY_URL = "url"

/**
 * Parceler rebuilds instances through this constructor, passing key then url.
 */
@Parcel(Parcel.Serialization.BEAN)
data class Bookmark @ParcelConstructor constructor(
    @SerializedName(JSON_KEY_KEY)
    @Expose
    var key: String = "",
    @SerializedName(JSON_KEY_URL)
    @Expose
    var url: String = ""
)
