/*
 * Wraps a Seo so it can travel in an Android Parcel. writeToParcel and CREATOR each start a fresh
 * IdentityCollection and call the static write and read, which other wrappers can also call with a
 * shared collection. An object already in that collection is written as its id alone, and read
 * turns such ids back into the same instance, so both sides must walk objects in the same order.
 */
package com.fenbevex.newsapps.model.news.v3

import android.os.Parcel
import android.os.Parcelable

import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `Seo$$Parcelable`(private val seo: Seo) : Parcelable, ParcelWrapper<Seo> {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        write(seo, dest, flags, IdentityCollection())
    }

    override fun getParcel(): Seo = seo

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<`Seo$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `Seo$$Parcelable` {
                return `Seo$$Parcelable`(read(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`Seo$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun write(seo: Seo, parcel: Parcel, flags: Int, identity: IdentityCollection) {
            // getKey gives -1 for a Seo not seen yet; a Seo seen before is written as its id only,
            // with no fields.
            var id = identity.getKey(seo)
            if (id != -1) {
                parcel.writeInt(id)
            } else {
                id = identity.put(seo)
                parcel.writeInt(id)
                // The strings go in the order title, description, canonical link, and read must
                // consume them in that same order.
                parcel.writeString(seo.title)
                parcel.writeString(seo.desc)
                parcel.writeString(seo.canonicalLink)
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, identity: IdentityCollection): Seo {
            val id = parcel.readInt()
            if (identity.containsKey(id)) {
                if (identity.isReserved(id)) throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                return identity.get(id) as Seo
            }
            // Reserving a slot before the fields are read marks this object as under construction,
            // so a nested reference back to it hits the throw above instead of recursing.
            val key = identity.reserve()

            val localTitle: String? = parcel.readString()
            val localDesc: String? = parcel.readString()
            val localCanonicalLink: String? = parcel.readString()
            val entity = Seo(localTitle, localDesc, localCanonicalLink)

            identity.put(key, entity)
            identity.put(id, entity)
            return entity
        }
    }
}
