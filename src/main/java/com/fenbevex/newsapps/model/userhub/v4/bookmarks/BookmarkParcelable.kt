package com.fenbevex.newsapps.model.userhub.v4.bookmarks

import android.os.Parcel
import android.os.Parcelable

import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `Bookmark$$Parcelable` constructor (private val bookmark: Bookmark) : Parcelable, ParcelWrapper<Bookmark> {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        write(bookmark, dest, flags, IdentityCollection())
    }

    override fun getParcel(): Bookmark {
        return bookmark
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmStatic
        fun write(bookmark: Bookmark, parcel: Parcel, flags: Int, identityCollection: IdentityCollection) {
            // getKey returns -1 when this instance has not been written yet in this parcel.
            val key = identityCollection.getKey(bookmark)

            // Check if already encoded, use the existing reference if already encoded
            if (key != -1) {
                parcel.writeInt(key)
            } else {
                // Object has not yet been added, add the object to the collection and use the generated reference
                parcel.writeInt(identityCollection.put(bookmark))

                // Field order here must match the read order in read: key first, then url.
                parcel.writeString(bookmark.key)
                parcel.writeString(bookmark.url)
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, identityCollection: IdentityCollection): Bookmark {
            val key = parcel.readInt()

            // Check if the object has been decoded, if it has, use the decoded reference
            if (identityCollection.containsKey(key)) {
                if (identityCollection.isReserved(key)) {
                    // A reserved key means this object is still being built higher in the call
                    // stack, so a cycle cannot be resolved through the constructor.
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }

                return identityCollection.get(key) as Bookmark
            } else {
                // Get a token to put onto the object to prevent infinite loop when two objects reference each other
                val token = identityCollection.reserve()
                // Both strings are read in the same order they were written; a null string read
                // from the parcel throws here.
                val bookmarkKey: String = parcel.readString()!!
                val bookmarkUrl: String = parcel.readString()!!

                // The object is built only after all fields are read, because the constructor
                // needs every value up front.
                val bookmark = Bookmark(bookmarkKey, bookmarkUrl)

                // Replace the token with the finished object
                identityCollection.put(token, bookmark)
                // Replace the reference to the temporary object with our finished object
                identityCollection.put(key, bookmark)

                return bookmark
            }
        }

        @JvmField
        val CREATOR: Parcelable.Creator<`Bookmark$$Parcelable`> = object : Parcelable.Creator<`Bookmark$$Parcelable`> {

            override fun createFromParcel(source: Parcel): `Bookmark$$Parcelable` {
                // Each top-level parcel gets a fresh IdentityCollection, so back-references only
                // resolve within one parcel.
                return `Bookmark$$Parcelable`(read(source, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`Bookmark$$Parcelable`?> = arrayOfNulls(size)
        }
    }

}
