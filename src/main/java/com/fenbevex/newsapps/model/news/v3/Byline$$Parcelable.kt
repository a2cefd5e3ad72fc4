/*
 * Moves a Byline through an Android Parcel as its five strings. writeToParcel and CREATOR each
 * open a fresh IdentityCollection and hand off to the static write and read. Other wrappers may
 * call those with a shared collection, so a Byline referenced twice is written once and read back
 * as one instance.
 */
package com.fenbevex.newsapps.model.news.v3

import android.os.Parcel
import android.os.Parcelable

import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `Byline$$Parcelable`(private val byline: Byline) : Parcelable, ParcelWrapper<Byline> {
    override fun getParcel(): Byline = byline

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, i: Int) = write(byline, parcel, i, IdentityCollection())

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<`Byline$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel) = `Byline$$Parcelable`(read(parcel, IdentityCollection()))
            override fun newArray(i: Int): Array<`Byline$$Parcelable`?> = arrayOfNulls(i)
        }


        @JvmStatic
        fun write(byline: Byline, parcel: Parcel, flags: Int, collection: IdentityCollection): Unit {
            val key = collection.getKey(byline)
            // -1 means this Byline is not yet in the collection, and any other key means it was
            // written earlier, so only the key is repeated.
            if (key != -1) {
                parcel.writeInt(key)
            } else {
                parcel.writeInt(collection.put(byline))
                // The five strings go out in the same order read takes them back, and reordering
                // either side alone shifts every field after the change.
                parcel.writeString(byline.link)
                parcel.writeString(byline.name)
                parcel.writeString(byline.email)
                parcel.writeString(byline.title)
                parcel.writeString(byline.affiliation)
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, collection: IdentityCollection): Byline {
            val identity = parcel.readInt()
            if (collection.containsKey(identity)) {
                if (collection.isReserved(identity)) throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                return collection.get(identity) as Byline
            } else {
                // Reserved while the fields are read, so a loop back to this Byline is caught by
                // isReserved above.
                val realIdentity = collection.reserve()
                val link = parcel.readString()
                val name = parcel.readString()
                val email = parcel.readString()
                val title = parcel.readString()
                val affiliation = parcel.readString()
                val byline = Byline(
                        link,
                        name,
                        email,
                        title,
                        affiliation
                )
                collection.put(realIdentity, byline)
                // Registered under the parcel's key too, so a later occurrence of that key returns
                // this object.
                collection.put(identity, byline)
                return byline
            }
        }
    }
}
