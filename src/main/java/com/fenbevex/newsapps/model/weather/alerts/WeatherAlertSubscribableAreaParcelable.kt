/*
 * Moves a WeatherAlertSubscribableArea through an Android Parcel by wrapping it as a Parcelable.
 * writeToParcel and CREATOR each start a fresh IdentityCollection and hand off to the companion's
 * write and read. Those two must stay in step: each handles an int key, then slug and title only
 * for an instance not yet seen. The collection lets a repeated reference travel as its key alone
 * and come back as the same object.
 */
package com.fenbevex.newsapps.model.weather.alerts

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `WeatherAlertSubscribableArea$$Parcelable`(private val weatherAlertSubscribableArea: WeatherAlertSubscribableArea) : Parcelable, ParcelWrapper<WeatherAlertSubscribableArea> {

    override fun getParcel(): WeatherAlertSubscribableArea {
        return weatherAlertSubscribableArea
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        write(weatherAlertSubscribableArea, out, flags, IdentityCollection())
    }

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<`WeatherAlertSubscribableArea$$Parcelable`> = object : Parcelable.Creator<`WeatherAlertSubscribableArea$$Parcelable`> {
            override fun createFromParcel(source: Parcel) = `WeatherAlertSubscribableArea$$Parcelable`(read(source, IdentityCollection()))
            override fun newArray(size: Int) = arrayOfNulls<`WeatherAlertSubscribableArea$$Parcelable`>(size)
        }

        @JvmStatic
        fun write(weatherAlertSubscribableArea: WeatherAlertSubscribableArea, parcel: Parcel, parcelFlags: Int, collection: IdentityCollection) {
            // getKey gives -1 for an instance not yet in this collection; any other value means it
            // was already written, so only its key goes out.
            val weatherAlertSubscribableAreaKey = collection.getKey(weatherAlertSubscribableArea)
            if (weatherAlertSubscribableAreaKey != -1) {
                parcel.writeInt(weatherAlertSubscribableAreaKey)
            } else {
                val index = collection.put(weatherAlertSubscribableArea)
                parcel.writeInt(index)
                // Field order must match the reads in read: slug, then title.
                parcel.writeString(weatherAlertSubscribableArea.slug)
                parcel.writeString(weatherAlertSubscribableArea.title)
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, collection: IdentityCollection): WeatherAlertSubscribableArea {
            val key = parcel.readInt()
            if (collection.containsKey(key)) {
                // A reserved key means this instance is still being built further up the read, so
                // returning it would hand back an unfinished object.
                if (collection.isReserved(key)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return collection[key] as WeatherAlertSubscribableArea
            } else {
                val reservation = collection.reserve()
                val slug = parcel.readString()
                val title = parcel.readString()
                // A null slug or title in the parcel throws here, since both properties are
                // non-null.
                val weatherAlertSubscribableArea = WeatherAlertSubscribableArea(slug!!, title!!)
                collection.put(reservation, weatherAlertSubscribableArea)
                collection.put(key, weatherAlertSubscribableArea)
                return weatherAlertSubscribableArea
            }
        }
    }
}
