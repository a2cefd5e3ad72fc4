/*
 * Carries the result of a bookmark delete call: one error flag, read by Gson from JSON field
 * "error" and parcelled by DeleteBookmarksResponse$$Parcelable.
 */
package com.fenbevex.newsapps.model.userhub.v4.bookmarks

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import org.parceler.Parcel
import org.parceler.ParcelConstructor

private const val JSON_KEY_ERROR = "error"

/**
 * error defaults to true; its wrapper writes it as 1 or 0.
 */
@Parcel(Parcel.Serialization.BEAN)
data class DeleteBookmarksResponse @ParcelConstructor constructor (
    @SerializedName(JSON_KEY_ERROR)
    @Expose
    val error: Boolean = true
)
