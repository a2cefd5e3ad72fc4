/*
 * Writes a PromoImage into an Android Parcel and rebuilds it with the same keyed scheme as the
 * other wrappers here: a fresh IdentityCollection per parcel, a key before the fields, and a bare
 * key for an instance already written. The fields go as url, then type, then the nested sizes
 * through the ImageSizes wrapper with the same cache.
 */
package com.fenbevex.newsapps.model.news.v3

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `PromoImage$$Parcelable`(private val image: PromoImage) : Parcelable, ParcelWrapper<PromoImage> {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        write(image, parcel, flags, IdentityCollection())
    }

    override fun getParcel(): PromoImage {
        return image
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<`PromoImage$$Parcelable`> =
                object : Parcelable.Creator<`PromoImage$$Parcelable`> {
                    override fun newArray(size: Int): Array<`PromoImage$$Parcelable`?> =
                            arrayOfNulls(size)

                    override fun createFromParcel(parcel: Parcel): `PromoImage$$Parcelable` =
                            `PromoImage$$Parcelable`(read(parcel, IdentityCollection()))
                }

        @JvmStatic
        fun write(image: PromoImage, parcel: Parcel, flags: Int, cache: IdentityCollection) {
            // -1 means this image is new to the cache. Otherwise only its earlier key is written,
            // and read returns the cached instance for it.
            val id = cache.getKey(image)
            if (id != -1) {
                parcel.writeInt(id)
            } else {
                parcel.writeInt(cache.put(image))
                parcel.writeString(image.url)
                parcel.writeString(image.type)
                `ImageSizes$$Parcelable`.write(image.sizes, parcel, flags, cache)
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, cache: IdentityCollection): PromoImage {
            val id = parcel.readInt()
            if (cache.containsKey(id)) {
                // A reserved key belongs to an image whose read has not finished, so there is no
                // built object to hand back.
                if (cache.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building " +
                            "Parcelable and deseralization cannot continue.  This error is most " +
                            "likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    @Suppress("UNCHECKED_CAST")
                    return cache.get(id) as PromoImage
                }
            } else {
                val reservedId = cache.reserve()
                val url = parcel.readString()
                val type = parcel.readString()
                val sizes = `ImageSizes$$Parcelable`.read(parcel, cache)
                // type is forced non-null while url may stay null, matching the constructor's
                // parameter types.
                val image = PromoImage(url, type!!, sizes)
                // Registers the image under both keys before returning, so later references in the
                // same parcel resolve to it.
                cache.put(reservedId, image)
                cache.put(id, image)
                return image
            }
        }
    }
}
