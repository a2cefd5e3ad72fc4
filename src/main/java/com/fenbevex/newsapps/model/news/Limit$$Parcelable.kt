/*
 * Writes a Limit to a Parcel and reads it back, keyed through an IdentityCollection so that an
 * instance already seen in the same pass is stored only as its int key. writeToParcel and CREATOR
 * each start a new collection, so sharing spans one parcel only. write and read must keep the same
 * order: key, type, count.
 */
package com.fenbevex.newsapps.model.news

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `Limit$$Parcelable`(private val limit: Limit?) : Parcelable, ParcelWrapper<Limit?> {

    override fun getParcel(): Limit? = limit

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        write(limit, dest, flags, IdentityCollection())
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<`Limit$$Parcelable`> {
            override fun createFromParcel(source: Parcel) = `Limit$$Parcelable`(read(source, IdentityCollection()))
            override fun newArray(size: Int): Array<`Limit$$Parcelable`?> = arrayOfNulls(size)
        }

        @JvmStatic
        fun write(model: Limit?, dest: Parcel, flags: Int, identityCollection: IdentityCollection) {
            // null is key 0 of every IdentityCollection, so it is written as that key.
            val uuid = identityCollection.getKey(model)
            // getKey gives -1 for an instance not yet written; any other value means it is already
            // in this parcel, so a second write of the same Limit emits only its key.
            if (uuid != -1) {
                dest.writeInt(uuid)
            } else {
                dest.writeInt(identityCollection.put(model))
                dest.writeString(model!!.type)
                dest.writeInt(model.count)
            }
        }

        @JvmStatic
        fun read(source: Parcel, identityCollection: IdentityCollection): Limit? {
            val uuid = source.readInt()
            if (identityCollection.containsKey(uuid)) {
                // A reserved key belongs to an object still being built, so reading stops with an
                // exception rather than return a half-made instance.
                if (identityCollection.isReserved(uuid)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue." + "  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityCollection.get<Limit>(uuid)
            }
            val reservation = identityCollection.reserve()
            val limit = Limit()
            // The reserved slot is filled before the fields are read, then the same instance is
            // stored under the key read from the parcel.
            identityCollection.put(reservation, limit)
            limit.type = source.readString()
            limit.count = source.readInt()
            identityCollection.put(uuid, limit)
            return limit
        }
    }
}
