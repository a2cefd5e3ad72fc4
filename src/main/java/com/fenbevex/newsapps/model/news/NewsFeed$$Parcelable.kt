/*
 * Writes a NewsFeed into an Android Parcel and rebuilds it, following the Parceler wrapper layout.
 * write emits an identity handle and then every field in a fixed order, and read must consume them
 * in exactly that order. One IdentityCollection is shared with the nested NewsItem writes and
 * reads. Because of it, an object already seen in the same parcel is written only as its handle
 * and read back as the same instance. CREATOR is the entry point Android uses to rebuild the
 * wrapper, writeToParcel is the entry point for writing, and each starts a fresh
 * IdentityCollection.
 */
package com.fenbevex.newsapps.model.news

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.JsonElement
import com.fenbevex.newsapps.utils.parceler.JsonElementParcelConverter

import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `NewsFeed$$Parcelable`(private val newsFeed: NewsFeed) : Parcelable, ParcelWrapper<NewsFeed> {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`NewsFeed$$Parcelable`> = object : Parcelable.Creator<`NewsFeed$$Parcelable`> {
            override fun createFromParcel(`in`: Parcel): `NewsFeed$$Parcelable` {
                // A new IdentityCollection per top-level read means handles only refer to objects
                // inside this one parcel.
                return `NewsFeed$$Parcelable`(read(`in`, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`NewsFeed$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun write(newsFeed: NewsFeed, dest: Parcel, flags: Int, identityCollection: IdentityCollection) {
            // Any key other than -1 means this feed was already written earlier in this parcel, so
            // only its handle is written, and read() resolves that handle to the same instance.
            val existingHash = identityCollection.getKey(newsFeed)
            if (existingHash != -1) {
                dest.writeInt(existingHash)
                return
            }
            // The handle returned by put is written first, and read() uses it as the lookup key.
            val handle = identityCollection.put(newsFeed)
            dest.writeInt(handle)
            // The write order from here on must match the read order in read() one for one; a
            // field added or moved in one place must be changed identically in the other.
            dest.writeString(newsFeed.adPolicy)
            dest.writeString(newsFeed.base)
            dest.writeString(newsFeed.body)
            dest.writeString(newsFeed.byline)
            dest.writeString(newsFeed.category)
            dest.writeString(newsFeed.description)
            dest.writeString(newsFeed.itemType)
            dest.writeString(newsFeed.license)
            dest.writeString(newsFeed.link)
            dest.writeString(newsFeed.next)
            dest.writeString(newsFeed.prev)
            dest.writeString(newsFeed.style)
            dest.writeString(newsFeed.title)
            dest.writeString(newsFeed.url)
            dest.writeLong(newsFeed.updateDate)
            dest.writeLong(newsFeed.publishDate)
            dest.writeLong(newsFeed.id)
            dest.writeInt(newsFeed.page)
            // Booleans travel as ints, 1 for true and 0 for false; read() treats only 1 as true.
            dest.writeInt(if (newsFeed.payWallEnabled) 1 else 0)
            dest.writeInt(if (newsFeed.userHubEnabled) 1 else 0)
            if (newsFeed.newsItems == null) {
                dest.writeInt(-1)
            } else {
                // The item count goes first, then each item, written with the same identity
                // collection so that an item met again is stored only as a handle.
                dest.writeInt(newsFeed.newsItems.size)
                for (arrayItem in newsFeed.newsItems){
                    `NewsItem$$Parcelable`.write(arrayItem, dest, flags, identityCollection)
                }
            }
            // extra is written last, after the items, matching its final position in read().
            JsonElementParcelConverter().toParcel(newsFeed.extra, dest)

        }

        @JvmStatic
        fun read(parcel: Parcel, identityCollection: IdentityCollection): NewsFeed {
            // This first int is the handle written by write(), either for an object already
            // rebuilt or for a new one.
            val existingHash = parcel.readInt()
            var date: NewsFeed? = null as NewsFeed?
            if (identityCollection.containsKey(existingHash)) {
                // A handle that is known but only reserved means a nested item points back to a
                // feed that is still being built, and this cannot be resolved because the feed
                // only exists after its constructor runs.
                if (identityCollection.isReserved(existingHash)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityCollection.get(existingHash) as NewsFeed
            }
            // The slot is reserved before the nested items are read so that a reference back to
            // this feed is detected as a loop instead of recursing.
            val identity = identityCollection.reserve()

            val adPolicy: String? = parcel.readString()
            val base: String? = parcel.readString()
            val body: String? = parcel.readString()
            val byline: String? = parcel.readString()
            val category: String? = parcel.readString()
            val description: String? = parcel.readString()
            val itemType: String? = parcel.readString()
            val license: String? = parcel.readString()
            val link: String? = parcel.readString()
            val next: String? = parcel.readString()
            val prev: String? = parcel.readString()
            val style: String? = parcel.readString()
            val title: String? = parcel.readString()
            val url: String? = parcel.readString()
            val updateDate: Long = parcel.readLong()
            val publishDate: Long = parcel.readLong()
            val id: Long = parcel.readLong()
            val page: Int = parcel.readInt()
            val payWallEnabled: Boolean = parcel.readInt() == 1
            val userHubEnabled: Boolean = parcel.readInt() == 1

            val numberOfNewsItems = parcel.readInt()
            // A negative count yields null; otherwise the list is sized exactly, e.g. a count of 3
            // triggers three nested reads in order.
            val newsItems = if(numberOfNewsItems < 0) null else ArrayList<NewsItem>(numberOfNewsItems).apply {
                for (i in 0 until numberOfNewsItems){
                    add(`NewsItem$$Parcelable`.read(parcel, identityCollection))
                }
            }
            val extra: JsonElement = JsonElementParcelConverter().fromParcel(parcel)

            // style, title, url and newsItems are asserted non-null here, so a parcel carrying
            // null for any of them throws a NullPointerException.
            date = NewsFeed(
                adPolicy,
                base, body,
                byline, category,
                description, itemType,
                license, link, next,
                prev, style!!,
                title!!, url!!, updateDate,
                publishDate, id, page, payWallEnabled,
                userHubEnabled,
                newsItems!!, extra
            )
            // The feed is recorded under both the reserved slot and the handle from the stream, so
            // later references by either key return this instance.
            identityCollection.put(identity, date)
            identityCollection.put(existingHash, date)
            return date
        }
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Each top-level write starts its own identity collection, mirroring createFromParcel.
        write(this.getParcel(), out, flags, IdentityCollection())
    }

    override fun describeContents(): Int {
        // 0 signals that the parcel holds no special objects such as file descriptors.
        return 0
    }

    override fun getParcel(): NewsFeed {
        return newsFeed
    }
}
