/*
 * Writes a NewsItem.Meta to a Parcel and reads it back, sharing instances by key through an
 * IdentityCollection; each writeToParcel or CREATOR call starts a fresh collection. A new instance
 * is written as its key followed by channelSlug, gaStreamId and videoTag.
 */
package com.fenbevex.newsapps.model.news

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `NewsItem$Meta$$Parcelable`(private val meta: NewsItem.Meta) : Parcelable, ParcelWrapper<NewsItem.Meta> {

    override fun getParcel(): NewsItem.Meta = meta

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        write(meta, dest, flags, IdentityCollection())
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<`NewsItem$Meta$$Parcelable`> {
            override fun createFromParcel(source: Parcel) = `NewsItem$Meta$$Parcelable`(read(source, IdentityCollection()))
            override fun newArray(size: Int): Array<`NewsItem$Meta$$Parcelable`?> = arrayOfNulls(size)
        }

        @JvmStatic
        fun write(model: NewsItem.Meta, dest: Parcel, flags: Int, identityCollection: IdentityCollection) {
            val uuid = identityCollection.getKey(model)
            // -1 means not written yet in this pass; a Meta written before goes out as its key
            // alone.
            if (uuid != -1) {
                dest.writeInt(uuid)
            } else {
                dest.writeInt(identityCollection.put(model))
                dest.writeString(model.channelSlug)
                dest.writeString(model.gaStreamId)
                dest.writeString(model.videoTag)
            }
        }

        @JvmStatic
        fun read(source: Parcel, identityCollection: IdentityCollection): NewsItem.Meta {
            val uuid = source.readInt()
            if (identityCollection.containsKey(uuid)) {
                // A reserved key points at an instance still being built, which cannot be
                // returned, so reading stops with ParcelerRuntimeException.
                if (identityCollection.isReserved(uuid)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue." + "  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityCollection.get<NewsItem.Meta>(uuid)
            }
            val reservation = identityCollection.reserve()
            // The three strings go to the constructor in the order they were written; reading them
            // in another order would swap the fields.
            val meta = NewsItem.Meta(source.readString()!!, source.readString()!!, source.readString()!!)
            identityCollection.put(reservation, meta)
            // Stored under the reserved slot and under the parcel's own key, so a later reference
            // to this key returns this same instance.
            identityCollection.put(uuid, meta)
            return meta
        }
    }
}
