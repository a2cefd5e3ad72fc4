package com.fenbevex.newsapps.model.news

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.JsonElement
import com.fenbevex.newsapps.utils.parceler.JsonElementParcelConverter

import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * [Parcelable] implementation for [VideoShelf] using Parcels code generator.
 *
 * @property videoShelf [VideoShelf] object to wrap for parcelling.
 */
class `VideoShelf$$Parcelable`(private val videoShelf: VideoShelf) : Parcelable, ParcelWrapper<VideoShelf> {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        write(videoShelf, dest, flags, IdentityCollection())
    }

    override fun getParcel(): VideoShelf = videoShelf

    override fun describeContents(): Int = 0

    companion object {
        /**
         * Creator used to rebuild the wrapper from a [Parcel].
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<`VideoShelf$$Parcelable`> {
            override fun createFromParcel(source: Parcel): `VideoShelf$$Parcelable` {
                return `VideoShelf$$Parcelable`(read(source, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`VideoShelf$$Parcelable`?> = arrayOfNulls(size)
        }

        /**
         * Helper method for writing an [VideoShelf] object out to a [Parcel].
         *
         * @param shelf [VideoShelf] object to write out to a [Parcel].
         * @param parcel [Parcel] object to write shelf object.
         * @param parcelFlags Flags to write out on the [Parcel] endpoint.
         * @param identityCollection [IdentityCollection] for keeping track of this object for loops.
         */
        @Suppress("unused")
        @JvmStatic
        fun write(shelf: VideoShelf, parcel: Parcel, parcelFlags: Int, identityCollection: IdentityCollection) {
            // A shelf already written to this parcel is written again only as its id.
            val existingId = identityCollection.getKey(shelf)
            if (existingId != -1) {
                parcel.writeInt(existingId)
                return
            }

            val id = identityCollection.put(shelf)
            parcel.writeInt(id)

            // Field order here must mirror read(); any reordering corrupts every value that
            // follows.
            parcel.writeString(shelf.title)
            parcel.writeString(shelf.slug)
            // Booleans travel as ints: 1 for true, 0 for false.
            parcel.writeInt(if (shelf.playOnStartup) 1 else 0)
            parcel.writeInt(if (shelf.visible) 1 else 0)
            parcel.writeString(shelf.url)
            parcel.writeInt(if (shelf.outbound) 1 else 0)
            // A fresh converter is used for each JSON element; null elements are passed to it as
            // they are.
            JsonElementParcelConverter().toParcel(shelf.adCustomParams, parcel)
            JsonElementParcelConverter().toParcel(shelf.customAdParams, parcel)
            // isEmpty is written last because it is not a constructor argument and is set after
            // construction.
            parcel.writeInt(if (shelf.isEmpty) 1 else 0)
        }

        /**
         * Helper method for reading an [VideoShelf] object out from a [Parcel].
         *
         * @param parcel [Parcel] object to read from.
         * @param identityCollection [IdentityCollection] to check if object was used in a loop or not.
         *
         * @return [VideoShelf] object parsed from a [Parcel].
         */
        @Suppress("unused")
        @JvmStatic
        fun read(parcel: Parcel, identityCollection: IdentityCollection): VideoShelf {
            // The first int is either a back-reference to an earlier shelf or the id of a new one.
            val itemId = parcel.readInt()
            if (identityCollection.containsKey(itemId)) {
                if (identityCollection.isReserved(itemId)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }

                return identityCollection[itemId]
            }

            val reservation = identityCollection.reserve()
            val title: String? = parcel.readString()
            val slug: String? = parcel.readString()
            // Any value other than 1 reads as false.
            val playOnStartup: Boolean = parcel.readInt() == 1
            val visible: Boolean = parcel.readInt() == 1
            val url: String? = parcel.readString()
            val outbound: Boolean = parcel.readInt() == 1
            val adCustomParams: JsonElement? = JsonElementParcelConverter().fromParcel(parcel)
            val customAdParams: JsonElement? = JsonElementParcelConverter().fromParcel(parcel)
            // The constructor takes only the parcelled JSON fields; isEmpty is applied afterwards.
            val __result = VideoShelf(title, slug, playOnStartup, visible, url, outbound, adCustomParams, customAdParams)

            // The built shelf replaces the reservation before the remaining field is read.
            identityCollection.put(reservation, __result)
            __result.isEmpty = parcel.readInt() == 1
            // The shelf is stored under its parcel id so later references to that id return this
            // instance.
            identityCollection.put(itemId, __result)
            return __result
        }
    }
}
