/*
 * Flattens a Userhub into an Android Parcel and rebuilds it, using an IdentityCollection so that
 * an instance already written is sent as its id alone. writeToParcel and CREATOR each start a
 * fresh collection and hand off to write and read, which pass each bookmark to the
 * Bookmark$$Parcelable helper. read must consume values in the order write emits them: id,
 * bookmark count, bookmarks, then uref.
 */
package com.fenbevex.newsapps.model.news

import android.os.Parcel
import android.os.Parcelable

import com.fenbevex.newsapps.model.bookmark.Bookmark
import com.fenbevex.newsapps.model.bookmark.`Bookmark$$Parcelable`

import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * [Parcelable] implementation for [Userhub] using Parcels code generator.
 *
 * @property userhub [Userhub] object to wrap for parcelling.
 */
class `Userhub$$Parcelable`(private val userhub: Userhub) : Parcelable, ParcelWrapper<Userhub> {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        write(userhub, dest, flags, IdentityCollection())
    }

    override fun getParcel(): Userhub = userhub

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<`Userhub$$Parcelable`> {
            override fun createFromParcel(source: Parcel): `Userhub$$Parcelable` {
                return `Userhub$$Parcelable`(read(source, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`Userhub$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun write(userhub: Userhub, parcel: Parcel, parcelFlags: Int, identityCollection: IdentityCollection) {
            // getKey returns -1 for an instance not yet in the collection; otherwise only its
            // earlier id is written, and read returns the stored object for it.
            val existingId = identityCollection.getKey(userhub)
            if (existingId != -1) {
                parcel.writeInt(existingId)
                return
            }

            val id = identityCollection.put(userhub)
            parcel.writeInt(id)

            // A null list is marked by a count of -1, while an empty list writes 0 and no entries.
            if (userhub.bookmarks == null) {
                parcel.writeInt(-1)
            } else {
                val bookmarkSize = userhub.bookmarks!!.size
                parcel.writeInt(bookmarkSize)
                for (bookmark in userhub.bookmarks) {
                    `Bookmark$$Parcelable`.write(bookmark, parcel, parcelFlags, identityCollection)
                }
            }
            parcel.writeString(userhub.uref)
        }

        @JvmStatic
        fun read(parcel: Parcel, identityCollection: IdentityCollection): Userhub {
            val id = parcel.readInt()
            if (identityCollection.containsKey(id)) {
                if (identityCollection.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    return identityCollection.get(id)
                }
            }

            // Reserving a slot and registering the new object before the bookmarks are read lets a
            // nested read that points back to this instance find it instead of recursing.
            val reservation = identityCollection.reserve()
            val __result = Userhub()
            identityCollection.put(reservation, __result)

            val bookmarkSize = parcel.readInt()
            // A negative count leaves the list null, and the result then gets a new empty list, so
            // a list written as null comes back empty.
            val bookmarks = if (bookmarkSize < 0) null else ArrayList<Bookmark>(bookmarkSize)
            if (bookmarkSize >= 0) {
                var index = 0
                while (index < bookmarkSize) {
                    val bookmarkReservation = `Bookmark$$Parcelable`.read(parcel, identityCollection)
                    bookmarks!!.add(bookmarkReservation);
                    index++
                }
            }
            __result.bookmarks = bookmarks ?: ArrayList()
            __result.uref = parcel.readString()
            // Registers the finished object under the id read from the parcel, so later
            // back-references to that id return it.
            identityCollection.put(id, __result)
            return __result
        }
    }
}
