package com.fenbevex.newsapps.model.news.v3

import android.os.Parcel
import android.os.Parcelable

import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `Tag$$Parcelable`(private val tag: Tag) : Parcelable, ParcelWrapper<Tag> {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        write(tag, dest, flags, IdentityCollection())
    }

    override fun getParcel(): Tag = tag

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<`Tag$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `Tag$$Parcelable` {
                return `Tag$$Parcelable`(read(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`Tag$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun write(tag: Tag, parcel: Parcel, flags: Int, identity: IdentityCollection) {
            // An identity id is written, followed by the name the first time a Tag is seen. A Tag
            // seen before reuses the id it was given the first time.
            var id = identity.getKey(tag)
            if (id != -1) {
                parcel.writeInt(id)
                return
            } else {
                id = identity.put(tag)
                parcel.writeInt(id)
                parcel.writeString(tag.name)
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, identity: IdentityCollection): Tag {
            // This reads exactly what write() emits, which keeps the parcel position aligned for
            // whatever follows.
            val id = parcel.readInt()
            if (identity.containsKey(id)) {
                // A reserved id means this Tag is still being built higher up the stack, so there
                // is a reference loop.
                if (identity.isReserved(id)) throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                return identity.get(id) as Tag
            }
            val key = identity.reserve()

            val entity = Tag()
            entity.name = parcel.readString() ?: ""

            // Registering under both keys lets later references to this id return this same Tag.
            identity.put(key, entity)
            identity.put(id, entity)
            return entity
        }
    }
}
