/*
 * Writes a CustomTool to an Android Parcel as an int identity key plus four strings, and rebuilds
 * it from them. If the IdentityCollection already knows the object, only its key is written. On
 * reading, that key returns the cached instance instead of reading new strings. Each Parcelable
 * entry point uses its own fresh collection.
 */
package com.fenbevex.newsapps.model.sections.v3

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `CustomTool$$Parcelable`(private val customTool: CustomTool):
    Parcelable, ParcelWrapper<CustomTool> {
    override fun writeToParcel(parcel: Parcel, i: Int) {
        write(customTool, parcel, i, IdentityCollection())
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun getParcel(): CustomTool {
        return customTool
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`CustomTool$$Parcelable`> = object : Parcelable.Creator<`CustomTool$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `CustomTool$$Parcelable` {
                return `CustomTool$$Parcelable`(read(parcel, IdentityCollection()))
            }

            override fun newArray(i: Int): Array<`CustomTool$$Parcelable`?> {
                return arrayOfNulls(i)
            }
        }

        @JvmStatic
        fun write(
            customTool: CustomTool,
            parcel: Parcel,
            flags: Int,
            identityCollection: IdentityCollection
        ) {
            val existingIdentity = identityCollection.getKey(customTool)
            // Example: writing the same tool twice with one collection gives the key and four
            // strings, then just the key. Because equals compares references, a field-equal copy
            // is written in full.
            if (existingIdentity != -1) {
                parcel.writeInt(existingIdentity)
                return
            }
            parcel.writeInt(identityCollection.put(customTool))
            // The order itemType, target, title, link must match the reads below.
            parcel.writeString(customTool.itemType)
            parcel.writeString(customTool.target)
            parcel.writeString(customTool.title)
            parcel.writeString(customTool.link)
        }

        @JvmStatic
        fun read(parcel: Parcel, identityCollection: IdentityCollection): CustomTool {
            val parcelIdentity = parcel.readInt()
            if (identityCollection.containsKey(parcelIdentity)) {
                // A reserved key with no stored object means this tool is still under construction
                // higher in the same read.
                if (identityCollection.isReserved(parcelIdentity)) throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                return identityCollection.get(parcelIdentity) as CustomTool
            }

            // Reserve a place in the identity cache now.
            val instanceIdentity = identityCollection.reserve()
            // A null string throws here through !!, so a parcel without a value fails rather than
            // building a tool with nulls.
            val itemType = parcel.readString()!!
            val target = parcel.readString()!!
            val title = parcel.readString()!!
            val link = parcel.readString()!!

            val customTool = CustomTool(itemType,target,title,link)

            identityCollection.put(instanceIdentity, customTool)
            identityCollection.put(parcelIdentity, customTool)

            return customTool
        }
    }


}
