/*
 * Moves an ImageSizes through an Android Parcel as its two URL strings. writeToParcel and CREATOR
 * start a fresh IdentityCollection and call the static write and read. A parent wrapper can call
 * those with its own collection, so an instance shared by several parents is written once and then
 * referenced by key.
 */
package com.fenbevex.newsapps.model.news.v3

import android.os.Parcel
import android.os.Parcelable

import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `ImageSizes$$Parcelable`(private val imageSizes: ImageSizes) : Parcelable, ParcelWrapper<ImageSizes> {
    override fun getParcel(): ImageSizes = imageSizes

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, i: Int) = write(imageSizes, parcel, i, IdentityCollection())

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<`ImageSizes$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel) = `ImageSizes$$Parcelable`(read(parcel, IdentityCollection()))
            override fun newArray(i: Int): Array<`ImageSizes$$Parcelable`?> = arrayOfNulls(i)
        }


        @JvmStatic
        fun write(imageSizes: ImageSizes, parcel: Parcel, flags: Int, collection: IdentityCollection): Unit {
            val key = collection.getKey(imageSizes)
            // Already keyed in this collection, so the fields were written earlier and only the
            // key is needed.
            if (key != -1) {
                parcel.writeInt(key)
            } else {
                parcel.writeInt(collection.put(imageSizes))
                // The phone thumbnail goes first and the large thumbnail second, and read passes
                // them to the constructor in that order.
                parcel.writeString(imageSizes.phoneThumbnailUrl)
                parcel.writeString(imageSizes.phoneLargeThumbnailUrl)
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, collection: IdentityCollection): ImageSizes {
            val identity = parcel.readInt()
            if (collection.containsKey(identity)) {
                if (collection.isReserved(identity)) throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                return collection.get(identity) as ImageSizes
            } else {
                // Reserves a slot before the fields are read, as the other read methods do, and
                // the slot is filled just below once the object exists.
                val realIdentity = collection.reserve()
                val phoneThumbnailUrl = parcel.readString()
                val phoneLargeThumbnailUrl = parcel.readString()
                val imageSizes = ImageSizes(
                        phoneThumbnailUrl,
                        phoneLargeThumbnailUrl
                        )
                collection.put(realIdentity, imageSizes)
                collection.put(identity, imageSizes)
                return imageSizes
            }
        }
    }
}
