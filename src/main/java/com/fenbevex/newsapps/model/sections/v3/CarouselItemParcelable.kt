/*
 * Moves a CarouselItem across an Android Parcel by writing an int identity key and then its five
 * strings, and reads them back in the same order. An IdentityCollection maps keys to instances.
 * When the caller shares one collection, an instance written twice is stored once and read back as
 * one object. writeToParcel and createFromParcel each start a fresh collection, while the static
 * write and read take one from the caller.
 */
package com.fenbevex.newsapps.model.sections.v3

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `CarouselItem$$Parcelable`(private val carouselItem: CarouselItem):
    Parcelable, ParcelWrapper<CarouselItem> {
    override fun writeToParcel(parcel: Parcel, i: Int) {
        write(carouselItem, parcel, i, IdentityCollection())
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun getParcel(): CarouselItem {
        return carouselItem
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`CarouselItem$$Parcelable`> = object : Parcelable.Creator<`CarouselItem$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `CarouselItem$$Parcelable` {
                return `CarouselItem$$Parcelable`(read(parcel, IdentityCollection()))
            }

            override fun newArray(i: Int): Array<`CarouselItem$$Parcelable`?> {
                return arrayOfNulls(i)
            }
        }

        @JvmStatic
        fun write(
            carouselItem: CarouselItem,
            parcel: Parcel,
            flags: Int,
            identityCollection: IdentityCollection
        ) {
            val existingIdentity = identityCollection.getKey(carouselItem)
            // CarouselItem.equals compares references, so only the very same instance takes this
            // path. A field-equal copy gets its own key and strings.
            if (existingIdentity != -1) {
                parcel.writeInt(existingIdentity)
                return
            }
            parcel.writeInt(identityCollection.put(carouselItem))
            // This field order is the wire format, and read must take the strings in exactly this
            // order.
            parcel.writeString(carouselItem.itemType)
            parcel.writeString(carouselItem.target)
            parcel.writeString(carouselItem.title)
            parcel.writeString(carouselItem.link)
            parcel.writeString(carouselItem.image)
        }

        @JvmStatic
        fun read(parcel: Parcel, identityCollection: IdentityCollection): CarouselItem {
            val parcelIdentity = parcel.readInt()
            if (identityCollection.containsKey(parcelIdentity)) {
                // A key that is reserved but has no object yet means that instance is still being
                // built further up this read.
                if (identityCollection.isReserved(parcelIdentity)) throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                return identityCollection.get(parcelIdentity) as CarouselItem
            }

            // Reserve a place in the identity cache now.
            val instanceIdentity = identityCollection.reserve()
            val itemType = parcel.readString()!!
            val target = parcel.readString()!!
            val title = parcel.readString()!!
            val link = parcel.readString()!!
            val image = parcel.readString()!!

            val carouselItem = CarouselItem(itemType,target,title,link,image)

            identityCollection.put(instanceIdentity, carouselItem)
            // Caching the item under the parcel's key lets later references to that key return
            // this same object.
            identityCollection.put(parcelIdentity, carouselItem)

            return carouselItem
        }
    }


}
