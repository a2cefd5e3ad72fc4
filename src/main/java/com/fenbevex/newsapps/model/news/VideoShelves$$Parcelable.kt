/*
 * Moves a VideoShelves through an Android Parcel. writeToParcel and CREATOR each start a fresh
 * IdentityCollection and call the static write and read, which nested wrappers can also call with
 * a shared one. Each object is written once under an integer key, a repeat writes only that key,
 * and reading that key returns the instance already built.
 */
package com.fenbevex.newsapps.model.news

import android.os.Parcel
import android.os.Parcelable

import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `VideoShelves$$Parcelable`(private val videoShelves: VideoShelves) : Parcelable, ParcelWrapper<VideoShelves> {
    override fun getParcel(): VideoShelves = videoShelves

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, i: Int) = write(videoShelves, parcel, i, IdentityCollection())

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<`VideoShelves$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel) = `VideoShelves$$Parcelable`(read(parcel, IdentityCollection()))
            override fun newArray(i: Int): Array<`VideoShelves$$Parcelable`?> = arrayOfNulls(i)
        }


        @JvmStatic
        fun write(videoShelves: VideoShelves, parcel: Parcel, flags: Int, collection: IdentityCollection): Unit {
            val key = collection.getKey(videoShelves)
            // A key other than -1 means this instance was already written into this parcel, so
            // only its key goes out.
            if (key != -1) {
                parcel.writeInt(key)
            } else {
                parcel.writeInt(collection.put(videoShelves))
                // After the key come the list size and then each shelf in order, so two shelves
                // give key, 2, shelf, shelf.
                val shelves_size = if (videoShelves.shelves == null) -1 else videoShelves.shelves.size
                parcel.writeInt(shelves_size)
                for (shelves_value in videoShelves.shelves) {
                    `VideoShelf$$Parcelable`.write(shelves_value, parcel, flags, collection)
                }
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, collection: IdentityCollection): VideoShelves {
            val identity = parcel.readInt()
            if (collection.containsKey(identity)) {
                if (collection.isReserved(identity)) throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                return collection.get(identity) as VideoShelves
            } else {
                // Claims a slot before the shelves are read, so a nested reference back to this
                // object finds it reserved and throws instead of recursing.
                val realIdentity = collection.reserve()
                val shelves_size = parcel.readInt()
                val videoShelves = VideoShelves(
                        (if (shelves_size < 0) null else ArrayList<VideoShelf>(shelves_size).apply { for (shelves_value in (0..shelves_size - 1)) add(`VideoShelf$$Parcelable`.read(parcel, collection)) })!!
                )
                // Stored under both keys so a later reference by the parcel's key resolves to this
                // same instance.
                collection.put(realIdentity, videoShelves)
                collection.put(identity, videoShelves)
                return videoShelves
            }
        }
    }
}
