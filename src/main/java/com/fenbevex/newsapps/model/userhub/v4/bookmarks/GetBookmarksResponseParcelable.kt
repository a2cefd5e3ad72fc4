package com.fenbevex.newsapps.model.userhub.v4.bookmarks

import android.os.Parcel
import android.os.Parcelable

import com.fenbevex.newsapps.model.news.v3.`NewsFeed3$$Parcelable`

import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `GetBookmarksResponse$$Parcelable` constructor (private val getBookmarksResponse: GetBookmarksResponse) : Parcelable, ParcelWrapper<GetBookmarksResponse> {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        write(getBookmarksResponse, dest, flags, IdentityCollection())
    }

    override fun getParcel(): GetBookmarksResponse {
        return getBookmarksResponse
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmStatic
        fun write(getBookmarksResponse: GetBookmarksResponse, parcel: Parcel, flags: Int, identityCollection: IdentityCollection) {
            // A result of -1 means this response has not yet been written with this collection.
            val key = identityCollection.getKey(getBookmarksResponse)

            // Check if already encoded, use the existing reference if already encoded
            if (key != -1) {
                parcel.writeInt(key)
            } else {
                // Object has not yet been added, add the object to the collection and use the generated reference
                parcel.writeInt(identityCollection.put(getBookmarksResponse))

                // error goes first as 1 or 0, then the news feed; read must use the same order.
                parcel.writeInt(if (getBookmarksResponse.error) {
                    1
                } else {
                    0
                })
                // The nested feed shares the same identity collection, so a feed that is already
                // written becomes a back-reference key.
                `NewsFeed3$$Parcelable`.write(getBookmarksResponse.newsFeed, parcel, flags, identityCollection)
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, identityCollection: IdentityCollection): GetBookmarksResponse {
            val key = parcel.readInt()

            // Check if the object has been decoded, if it has, use the decoded reference
            if (identityCollection.containsKey(key)) {
                // A reserved key is still being built further up the stack, so a cycle through the
                // constructor cannot be completed.
                if (identityCollection.isReserved(key)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }

                return identityCollection.get(key) as GetBookmarksResponse
            } else {
                // Get a token to put onto the object to prevent infinite loop when two objects reference each other
                val token = identityCollection.reserve()
                // Only 1 decodes as true; the feed is read next, matching the write order.
                val getBookmarksResponseError = parcel.readInt() == 1
                // Passing the shared collection lets the feed resolve back-references written
                // earlier in this parcel.
                val getBookmarksResponseNewsFeed = `NewsFeed3$$Parcelable`.read(parcel, identityCollection)

                val getBookmarksResponse = GetBookmarksResponse(getBookmarksResponseError, getBookmarksResponseNewsFeed)


                // Replace the token with the finished object
                identityCollection.put(token, getBookmarksResponse)
                // Replace the reference to the temporary object with our finished object
                identityCollection.put(key, getBookmarksResponse)

                return getBookmarksResponse
            }
        }

        @JvmField
        val CREATOR: Parcelable.Creator<`GetBookmarksResponse$$Parcelable`> = object : Parcelable.Creator<`GetBookmarksResponse$$Parcelable`> {

            override fun createFromParcel(source: Parcel): `GetBookmarksResponse$$Parcelable` {
                // Each top-level read starts with an empty IdentityCollection.
                return `GetBookmarksResponse$$Parcelable`(read(source, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`GetBookmarksResponse$$Parcelable`?> = arrayOfNulls(size)
        }
    }

}
