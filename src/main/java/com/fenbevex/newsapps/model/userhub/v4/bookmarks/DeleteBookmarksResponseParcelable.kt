package com.fenbevex.newsapps.model.userhub.v4.bookmarks

import android.os.Parcel
import android.os.Parcelable

import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `DeleteBookmarksResponse$$Parcelable` constructor (private val deleteBookmarksResponse: DeleteBookmarksResponse) : Parcelable, ParcelWrapper<DeleteBookmarksResponse> {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        write(deleteBookmarksResponse, dest, flags, IdentityCollection())
    }

    override fun getParcel(): DeleteBookmarksResponse {
        return deleteBookmarksResponse
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmStatic
        fun write(deleteBookmarksResponse: DeleteBookmarksResponse, parcel: Parcel, flags: Int, identityCollection: IdentityCollection) {
            // getKey returns -1 for an instance not yet written with this collection.
            val key = identityCollection.getKey(deleteBookmarksResponse)

            // Check if already encoded, use the existing reference if already encoded
            if (key != -1) {
                parcel.writeInt(key)
            } else {
                // Object has not yet been added, add the object to the collection and use the generated reference
                parcel.writeInt(identityCollection.put(deleteBookmarksResponse))

                // The Boolean is stored as an int, with 1 for true and 0 for false; read maps only
                // 1 back to true.
                parcel.writeInt(if (deleteBookmarksResponse.error) {
                    1
                } else {
                    0
                })
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, identityCollection: IdentityCollection): DeleteBookmarksResponse {
            val key = parcel.readInt()

            // Check if the object has been decoded, if it has, use the decoded reference
            if (identityCollection.containsKey(key)) {
                // A reserved key means the object is still under construction, so returning it
                // would expose an unfinished instance.
                if (identityCollection.isReserved(key)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }

                return identityCollection.get(key) as DeleteBookmarksResponse
            } else {
                // Get a token to put onto the object to prevent infinite loop when two objects reference each other
                val token = identityCollection.reserve()
                // Any value other than 1 decodes as false.
                val deleteBookmarksResponseError = parcel.readInt() == 1

                val deleteBookmarksResponse = DeleteBookmarksResponse(deleteBookmarksResponseError)


                // Replace the token with the finished object
                identityCollection.put(token, deleteBookmarksResponse)
                // Replace the reference to the temporary object with our finished object
                identityCollection.put(key, deleteBookmarksResponse)

                return deleteBookmarksResponse
            }
        }

        @JvmField
        val CREATOR: Parcelable.Creator<`DeleteBookmarksResponse$$Parcelable`> = object : Parcelable.Creator<`DeleteBookmarksResponse$$Parcelable`> {

            override fun createFromParcel(source: Parcel): `DeleteBookmarksResponse$$Parcelable` {
                // A fresh IdentityCollection limits shared references to this one parcel.
                return `DeleteBookmarksResponse$$Parcelable`(read(source, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`DeleteBookmarksResponse$$Parcelable`?> = arrayOfNulls(size)
        }
    }

}
