/*
 * Carries a bookmarks fetch result: an error flag plus the bookmarks as a NewsFeed3 taken from
 * JSON field "response", parcelled by GetBookmarksResponse$$Parcelable.
 */
package com.fenbevex.newsapps.model.userhub.v4.bookmarks

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.fenbevex.newsapps.model.news.v3.NewsFeed3

import org.parceler.Parcel
import org.parceler.ParcelConstructor

/**
 * The wrapper writes error as 1 or 0, then passes newsFeed to NewsFeed3$$Parcelable with the same
 * identity collection.
 */
@Parcel(Parcel.Serialization.BEAN)
data class GetBookmarksResponse @ParcelConstructor constructor (
    @SerializedName("error")
    @Expose
    val error: Boolean = true,
    @SerializedName("response")
    @Expose
    val newsFeed: NewsFeed3 = NewsFeed3()
)
