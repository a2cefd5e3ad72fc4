/*
 * Wraps a LeadItem as an Android Parcelable by writing and reading its fields by hand in one fixed
 * order, which read must mirror exactly or every later value shifts. Each top-level write or read
 * gets a fresh IdentityCollection, passed down into the Tag wrapper. An instance met twice in one
 * parcel is written once, referred back to by key, and read back as the same object.
 */
package com.fenbevex.newsapps.model.news.v3

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `LeadItem$$Parcelable`(
    private var leadItem: LeadItem
) : Parcelable, ParcelWrapper<LeadItem> {

    override fun getParcel(): LeadItem {
        return leadItem
    }

    override fun describeContents(): Int {
        // 0 means the parcel carries no special objects such as file descriptors.
        return 0;
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        `LeadItem$$Parcelable`.write(leadItem, dest, flags, IdentityCollection())
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<`LeadItem$$Parcelable`> {
            override fun createFromParcel(source: Parcel): `LeadItem$$Parcelable` {
                return `LeadItem$$Parcelable`(`LeadItem$$Parcelable`.read(source, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`LeadItem$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun write(model: LeadItem, dest: Parcel, flags: Int, identityCollection: IdentityCollection) {
            // A key other than -1 means this instance was already written in the same pass, so
            // only its key goes out and the reader resolves it to the earlier object.
            val uuid = identityCollection.getKey(model)
            if (uuid != -1) {
                dest.writeInt(uuid)
            } else {
                // Stores the instance and writes its new key ahead of the fields, since read
                // consumes that key first.
                dest.writeInt(identityCollection.put(model))
                dest.writeString(model.type);
                dest.writeString(model.title);
                dest.writeString(model.headline);
                dest.writeString(model.credit);
                dest.writeString(model.caption);
                dest.writeString(model.desc);
                dest.writeString(model.url);
                dest.writeString(model.imageUrl);
                dest.writeString(model.mp4Url);
                dest.writeString(model.m3u8Url);
                if (model.duration == null) {
                    // -1 marks a null duration, and 1 is followed by the value, because
                    // writeDouble cannot carry null.
                    dest.writeInt(-1)
                } else {
                    dest.writeInt(1)
                    dest.writeDouble(model.duration)
                }
                dest.writeString(model.thumbnailUrl);
                dest.writeString(model.copyright);
                if (model.tags == null) {
                    // -1 marks null tags; otherwise the count comes first, then each tag through
                    // the Tag wrapper with the same identity collection.
                    dest.writeInt(-1);
                } else {
                    dest.writeInt(model.tags.size);
                    for (tags in model.tags) {
                        `Tag$$Parcelable`.write(tags, dest, flags, identityCollection)
                    }
                }
            }
        }

        @JvmStatic
        fun read(source: Parcel, identityCollection: IdentityCollection): LeadItem {
            val uuid = source.readInt()
            if (identityCollection.containsKey(uuid)) {
                // A reserved key whose item is not yet built means nested data points back at an
                // item still being read. With constructor-based building that loop cannot be
                // resolved, so it throws.
                if (identityCollection.isReserved(uuid)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue." + "  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityCollection.get<LeadItem>(uuid)
            } else {
                // Reserving the slot before the nested tags are read lets a back-reference to this
                // item be caught as a loop above instead of recursing.
                val reservation = identityCollection.reserve()
                val type = source.readString();
                val title = source.readString()
                val headline = source.readString();
                val credit = source.readString()
                val caption = source.readString();
                val desc = source.readString()
                val url = source.readString();
                val imageUrl = source.readString()
                val mp4Url = source.readString();
                val m3u8Url = source.readString()
                // Any negative marker is taken as null; write only emits -1 or 1.
                val duration = if (source.readInt() < 0) {
                    null
                } else {
                    source.readDouble()
                }
                val thumbnailUrl = source.readString()
                val copyright = source.readString()
                val tagsLength = source.readInt();
                var tags : ArrayList<com.fenbevex.newsapps.model.news.v3.Tag>? = null
                if (tagsLength >= 0) {
                    tags = ArrayList(tagsLength)
                    for (i in 0 until tagsLength) {
                        tags!!.add(`Tag$$Parcelable`.read(source, identityCollection))
                    }
                }
                val item = LeadItem(
                    type!!,
                    title,
                    headline,
                    credit,
                    caption,
                    desc,
                    url,
                    imageUrl,
                    mp4Url,
                    m3u8Url,
                    duration,
                    thumbnailUrl,
                    copyright,
                    tags!!
                )
                // Registers the finished item under both keys so later references in this parcel
                // get this same instance.
                identityCollection.put(reservation, item)
                identityCollection.put(uuid, item)
                return item
            }
        }
    }

}
