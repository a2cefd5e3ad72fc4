/*
 * Wraps a Meta as an Android Parcelable, writing an identity key and then bannered and videoTag,
 * and reading them back in that order. A fresh IdentityCollection per top-level write or read lets
 * an instance seen twice in one parcel be written once and returned as the same object.
 */
package com.fenbevex.newsapps.model.news.v3

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `Meta$$Parcelable`(
    private var meta: Meta
) : Parcelable, ParcelWrapper<Meta> {

    override fun getParcel(): Meta {
        return meta
    }

    override fun describeContents(): Int {
        return 0;
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        `Meta$$Parcelable`.write(meta, dest, flags, IdentityCollection())
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<`Meta$$Parcelable`> {
            override fun createFromParcel(source: Parcel): `Meta$$Parcelable` {
                return `Meta$$Parcelable`(`Meta$$Parcelable`.read(source, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`Meta$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun write(model: Meta, dest: Parcel, flags: Int, identityCollection: IdentityCollection) {
            // Any key but -1 means the instance was already written in this pass, so only the key
            // goes out.
            val uuid = identityCollection.getKey(model)
            if (uuid != -1) {
                dest.writeInt(uuid)
            } else {
                dest.writeInt(identityCollection.put(model))
                dest.writeString(model.bannered);
                dest.writeString(model.videoTag);
            }
        }

        @JvmStatic
        fun read(source: Parcel, identityCollection: IdentityCollection): Meta {
            val uuid = source.readInt()
            if (identityCollection.containsKey(uuid)) {
                if (identityCollection.isReserved(uuid)) {
                    // A reserved key means that instance is still being built, so meeting it again
                    // is a loop that cannot be resolved.
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue." + "  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityCollection.get<Meta>(uuid)
            } else {
                val reservation = identityCollection.reserve()
                val bannered = source.readString()
                val meta = Meta(
                    bannered
                )
                // Meta is registered under the reservation right after construction, before
                // videoTag is assigned from the next string, because videoTag is not a constructor
                // parameter.
                identityCollection.put(reservation, meta)
                meta.videoTag = source.readString()!!
                // Also stored under the read key so later references in this parcel resolve to
                // this instance.
                identityCollection.put(uuid, meta)
                return meta
            }
        }
    }

}
