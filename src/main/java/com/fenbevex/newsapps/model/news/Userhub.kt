package com.fenbevex.newsapps.model.news

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.fenbevex.newsapps.model.bookmark.Bookmark

import org.parceler.Parcel

/**
* Keys used for reading / writing [Userhub] data from JSON.
*/
private const val JSON_KEY_UREF = "uref"
/**
 * The list defaults to empty rather than null, so a Userhub built without JSON can be iterated at
 * once.
 */
private const val JSON_KEY_BOOKMARKS = "bookmarks"

/**
* Name of the tool the JSON model was generated with.
*/
private const val GENERATED_BY = "org.jsonschema2pojo"

/**
 * [Userhub] holds a user reference together with the user's bookmarks.
 *
 * @property uref String identifying the user connected to the bookmarks.
 * @property bookmarks List of [Bookmark] values containing all user bookmarked content.
 */
@Parcel(Parcel.Serialization.BEAN)
class Userhub {
    @SerializedName(JSON_KEY_UREF)
    @Expose
    var uref: String? = null

    /**
     * Gson can still leave this null when the JSON key is absent or explicitly null, despite the
     * non-null type.
     */
    @SerializedName(JSON_KEY_BOOKMARKS)
    @Expose
    var bookmarks: List<Bookmark> = ArrayList()
}
