/*
 * Writes a WeatherAlertDataText to an Android Parcel and reads it back as an identity int followed
 * by the description string, using Parceler's IdentityCollection so a text seen twice in one
 * parcel is stored once. WeatherAlertData's wrapper calls write and read directly with its shared
 * collection, while writeToParcel and CREATOR each open a new one.
 */
package com.fenbevex.newsapps.model.weather.alerts

import android.os.Parcel
import android.os.Parcelable

import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `WeatherAlertDataText$$Parcelable`(private val weatherAlertDataText: WeatherAlertDataText?) : Parcelable, ParcelWrapper<WeatherAlertDataText> {

    override fun writeToParcel(dest: Parcel?, flags: Int) = write(weatherAlertDataText, dest!!, flags, IdentityCollection())

    override fun getParcel(): WeatherAlertDataText? {
        return weatherAlertDataText
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField val CREATOR = object : Parcelable.Creator<`WeatherAlertDataText$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel) = `WeatherAlertDataText$$Parcelable`(read(parcel, IdentityCollection()))
            override fun newArray(size: Int) = arrayOfNulls<`WeatherAlertDataText$$Parcelable`?>(size)
        }

        @JvmStatic
        fun write(weatherAlertDataText: WeatherAlertDataText?, dest: Parcel, flags: Int, identityCollection: IdentityCollection) {
            val key = identityCollection.getKey(weatherAlertDataText)
            // An already written text is sent as its key alone, and read returns the stored
            // instance for it.
            if (key != -1) { dest.writeInt(key); return }
            // put assigns the new key, written first so read can register the instance under it.
            dest.writeInt(identityCollection.put(weatherAlertDataText!!))
            val description =  weatherAlertDataText.desc
            dest.writeString(description)
        }

        @JvmStatic
        fun read(parcel: Parcel, identityCollection: IdentityCollection): WeatherAlertDataText {
            val identity = parcel.readInt()
            if (identityCollection.containsKey(identity)) {
                // A reserved key belongs to an object still being built, so reaching it means a
                // reference loop.
                if (identityCollection.isReserved(identity)) throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                return identityCollection[identity] as WeatherAlertDataText
            }
            val weatherAlertDataText: WeatherAlertDataText
            // The slot reserved here is filled with the finished text once it is built.
            val reservation = identityCollection.reserve()
            val description = parcel.readString()
            weatherAlertDataText = WeatherAlertDataText(description!!)
            identityCollection.put(reservation, weatherAlertDataText)
            identityCollection.put(identity, weatherAlertDataText)
            return weatherAlertDataText
        }
    }
}
