/*
 * Lets a Bookmark cross Android Parcel boundaries by writing and reading its fields with the
 * Parceler identity scheme. write emits an identity key first, or only an existing key when the
 * same Bookmark was already written, then the id and the nested NewsItem3 through that type's own
 * Parcelable helper. read consumes values in exactly the same order, so the two methods must
 * change together. CREATOR starts each unparcel with a fresh IdentityCollection.
 */
package com.fenbevex.newsapps.model.bookmark

import android.os.Parcel
import android.os.Parcelable

import com.fenbevex.newsapps.model.news.v3.`NewsItem3$$Parcelable`

import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

// Declaration of the Bookmark Parcelable object
class `Bookmark$$Parcelable`(private var bookmark: Bookmark) : Parcelable, ParcelWrapper<Bookmark> {

    override fun writeToParcel(parcel: Parcel, i: Int) {
        `Bookmark$$Parcelable`.write(bookmark, parcel, i, IdentityCollection())
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun getParcel(): Bookmark {
        return bookmark
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<`Bookmark$$Parcelable`> = object : Parcelable.Creator<`Bookmark$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `Bookmark$$Parcelable` {
                return `Bookmark$$Parcelable`(`Bookmark$$Parcelable`.read(parcel, IdentityCollection()))
            }


            override fun newArray(i: Int): Array<`Bookmark$$Parcelable`?> {
                return arrayOfNulls(i)
            }
        }

        // Declaration of the write
        @JvmStatic
        fun write(bookmark: Bookmark, parcel: Parcel, flags: Int, identityCollection: IdentityCollection) {
            // getKey gives -1 for an object not yet written in this pass; otherwise only its
            // existing key is written, so repeated references come back as one shared instance.
            val identity = identityCollection.getKey(bookmark)
            if (identity != -1) {
                parcel.writeInt(identity)
                return
            }
            parcel.writeInt(identityCollection.put(bookmark))

            // Write the content of every member of the Bookmark
            parcel.writeInt(bookmark.bookmarkId)
            // The nested item shares the same identity collection, so references across bookmark
            // and item are tracked in one pass.
            `NewsItem3$$Parcelable`.write(bookmark.newsItem, parcel, flags, identityCollection)

        }

        // Declaration of the read
        @JvmStatic
        fun read(parcel: Parcel, identityCollection: IdentityCollection): Bookmark {
            val key = parcel.readInt()
            if (identityCollection.containsKey(key)) {
                // A reserved key points at an instance that is still being built, which is a
                // reference loop that cannot be resolved.
                if (identityCollection.isReserved(key)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityCollection.get(key) as Bookmark
            } else {
                // Creates the instance with default fields and stores it in the collection before
                // its members are read.
                val realKey = identityCollection.reserve()
                val bookmark = Bookmark()
                identityCollection.put(realKey, bookmark)

                // Read the content of every member of the Bookmark
                bookmark.bookmarkId = parcel.readInt()
                bookmark.newsItem = `NewsItem3$$Parcelable`.read(parcel, identityCollection)

                // Registers the object under the key read from the parcel, so later entries
                // carrying that key return this same instance.
                identityCollection.put(key, bookmark)
                return bookmark
            }
        }
    }
}
