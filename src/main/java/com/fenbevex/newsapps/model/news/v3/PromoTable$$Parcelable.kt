/*
 * Writes a PromoTable into an Android Parcel and rebuilds it using the keyed scheme shared with
 * the other wrappers here. The order is the key, then the nested image through the PromoImage
 * wrapper with the same cache, then the title, and read consumes them in that order. An image
 * shared with another object in the same parcel is written once.
 */
package com.fenbevex.newsapps.model.news.v3

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `PromoTable$$Parcelable`(private val table: PromoTable) : Parcelable, ParcelWrapper<PromoTable> {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        write(table, parcel, flags, IdentityCollection())
    }

    override fun getParcel(): PromoTable {
        return table
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<`PromoTable$$Parcelable`> =
                object : Parcelable.Creator<`PromoTable$$Parcelable`> {
                    override fun newArray(size: Int): Array<`PromoTable$$Parcelable`?> =
                            arrayOfNulls(size)

                    override fun createFromParcel(parcel: Parcel): `PromoTable$$Parcelable` =
                            `PromoTable$$Parcelable`(read(parcel, IdentityCollection()))
                }

        @JvmStatic
        fun write(table: PromoTable, parcel: Parcel, flags: Int, cache: IdentityCollection) {
            val id = cache.getKey(table)
            if (id != -1) {
                parcel.writeInt(id)
            } else {
                parcel.writeInt(cache.put(table))
                // image is forced non-null, so a table whose image is null cannot be written.
                `PromoImage$$Parcelable`.write(table.image!!, parcel, flags, cache)
                parcel.writeString(table.title)
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, cache: IdentityCollection): PromoTable {
            val id = parcel.readInt()
            // A repeated key returns the table built earlier. A reserved key means that table is
            // still mid-read, and it is refused.
            if (cache.containsKey(id)) {
                if (cache.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building " +
                            "Parcelable and deseralization cannot continue.  This error is most " +
                            "likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    @Suppress("UNCHECKED_CAST")
                    return cache.get(id) as PromoTable
                }
            } else {
                val reservedId = cache.reserve()
                // The nested image is read before the title because write puts it first.
                val image = `PromoImage$$Parcelable`.read(parcel, cache)
                val title = parcel.readString()
                val table = PromoTable(image, title)
                // Maps both the reserved key and the parcel key to the finished table for later
                // back-references.
                cache.put(reservedId, table)
                cache.put(id, table)
                return table
            }
        }
    }
}
