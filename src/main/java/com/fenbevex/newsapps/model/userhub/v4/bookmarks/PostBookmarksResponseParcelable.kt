package com.fenbevex.newsapps.model.userhub.v4.bookmarks

import android.os.Parcel
import android.os.Parcelable

import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `PostBookmarksResponse$$Parcelable` constructor (private val postBookmarksResponse: PostBookmarksResponse) : Parcelable, ParcelWrapper<PostBookmarksResponse> {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        write(postBookmarksResponse, dest, flags, IdentityCollection())
    }

    override fun getParcel(): PostBookmarksResponse {
        return postBookmarksResponse
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmStatic
        fun write(postBookmarksResponse: PostBookmarksResponse, parcel: Parcel, flags: Int, identityCollection: IdentityCollection) {
            // getKey gives -1 when this instance has not been written to the parcel before.
            val key = identityCollection.getKey(postBookmarksResponse)

            // Check if already encoded, use the existing reference if already encoded
            if (key != -1) {
                parcel.writeInt(key)
            } else {
                // Object has not yet been added, add the object to the collection and use the generated reference
                parcel.writeInt(identityCollection.put(postBookmarksResponse))

                // The Boolean is written as 1 for true and 0 for false, and read maps back only 1
                // to true.
                parcel.writeInt(if (postBookmarksResponse.error) {
                    1
                } else {
                    0
                })
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, identityCollection: IdentityCollection): PostBookmarksResponse {
            val key = parcel.readInt()

            // Check if the object has been decoded, if it has, use the decoded reference
            if (identityCollection.containsKey(key)) {
                // A reserved key marks an object still being constructed; a reference to it means
                // a cycle that cannot be resolved.
                if (identityCollection.isReserved(key)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }

                return identityCollection.get(key) as PostBookmarksResponse
            } else {
                // Get a token to put onto the object to prevent infinite loop when two objects reference each other
                val token = identityCollection.reserve()
                // Any int other than 1 decodes as false.
                val postBookmarksResponseError = parcel.readInt() == 1

                val postBookmarksResponse = PostBookmarksResponse(postBookmarksResponseError)


                // Replace the token with the finished object
                identityCollection.put(token, postBookmarksResponse)
                // Replace the reference to the temporary object with our finished object
                identityCollection.put(key, postBookmarksResponse)

                return postBookmarksResponse
            }
        }

        @JvmField
        val CREATOR: Parcelable.Creator<`PostBookmarksResponse$$Parcelable`> = object : Parcelable.Creator<`PostBookmarksResponse$$Parcelable`> {

            override fun createFromParcel(source: Parcel): `PostBookmarksResponse$$Parcelable` {
                // A new IdentityCollection per parcel keeps reference keys local to it.
                return `PostBookmarksResponse$$Parcelable`(read(source, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`PostBookmarksResponse$$Parcelable`?> = arrayOfNulls(size)
        }
    }

}
