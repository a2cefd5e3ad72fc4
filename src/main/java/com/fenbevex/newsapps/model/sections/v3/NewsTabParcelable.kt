/*
 * Parcels a NewsTab as an identity key and four strings, and rebuilds it in read. An
 * IdentityCollection tracks repeated instances. A known instance is written as just its key, and a
 * known key on reading yields the cached object. The field order here is itemType, title, link,
 * target, which differs from the CarouselItem and CustomTool wrappers.
 */
package com.fenbevex.newsapps.model.sections.v3

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `NewsTab$$Parcelable`(private val newsTab: NewsTab):
    Parcelable, ParcelWrapper<NewsTab> {
    override fun writeToParcel(parcel: Parcel, i: Int) {
        write(newsTab, parcel, i, IdentityCollection())
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun getParcel(): NewsTab {
        return newsTab
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`NewsTab$$Parcelable`> = object : Parcelable.Creator<`NewsTab$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `NewsTab$$Parcelable` {
                return `NewsTab$$Parcelable`(read(parcel, IdentityCollection()))
            }

            override fun newArray(i: Int): Array<`NewsTab$$Parcelable`?> {
                return arrayOfNulls(i)
            }
        }

        @JvmStatic
        fun write(
            newsTab: NewsTab,
            parcel: Parcel,
            flags: Int,
            identityCollection: IdentityCollection
        ) {
            val existingIdentity = identityCollection.getKey(newsTab)
            // A hit writes only the int key, so the reader must already have cached the object
            // under it.
            if (existingIdentity != -1) {
                parcel.writeInt(existingIdentity)
                return
            }
            parcel.writeInt(identityCollection.put(newsTab))
            // The sequence itemType, title, link, target is mirrored exactly by read.
            parcel.writeString(newsTab.itemType)
            parcel.writeString(newsTab.title)
            parcel.writeString(newsTab.link)
            parcel.writeString(newsTab.target)
        }

        @JvmStatic
        fun read(parcel: Parcel, identityCollection: IdentityCollection): NewsTab {
            val parcelIdentity = parcel.readInt()
            if (identityCollection.containsKey(parcelIdentity)) {
                // A key still marked reserved means this tab is still being built further up the
                // same read.
                if (identityCollection.isReserved(parcelIdentity)) throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                return identityCollection.get(parcelIdentity) as NewsTab
            }

            // Reserve a place in the identity cache now.
            val instanceIdentity = identityCollection.reserve()
            val itemType = parcel.readString()!!
            val title = parcel.readString()!!
            val link = parcel.readString()!!
            val target = parcel.readString()!!

            val newsTab = NewsTab(itemType,title,link,target)

            // Both keys now point at the new tab. The reserved slot is filled, and later reads of
            // parcelIdentity reuse this instance.
            identityCollection.put(instanceIdentity, newsTab)
            identityCollection.put(parcelIdentity, newsTab)

            return newsTab
        }
    }


}
