/*
 * Flattens a whole WeatherAlert into an Android Parcel and rebuilds it, delegating the nested area
 * and data objects to their own wrappers while passing one IdentityCollection down so shared
 * objects are written once and read back as the same instance. The order is identity int, area
 * record, title, issued, expires, data record, and read must consume exactly that sequence.
 */
package com.fenbevex.newsapps.model.weather.alerts

import android.os.Parcel
import android.os.Parcelable

import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * The Parcelable wrapper class for [WeatherAlert].
 */
class `WeatherAlert$$Parcelable`(private val weatherAlert: WeatherAlert?) : Parcelable, ParcelWrapper<WeatherAlert> {

    /**
     * Each top-level write starts a fresh collection, so identity sharing holds only within one
     * parcel write.
     */
    override fun writeToParcel(dest: Parcel?, flags: Int) = write(weatherAlert, dest!!, flags, IdentityCollection())


    override fun getParcel() = weatherAlert

    override fun describeContents() = 0x0

    companion object {

        @JvmField val CREATOR = object : Parcelable.Creator<`WeatherAlert$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel) = `WeatherAlert$$Parcelable`(read(parcel, IdentityCollection()))
            override fun newArray(size: Int) = arrayOfNulls<`WeatherAlert$$Parcelable`?>(size)
        }

        @JvmStatic
        fun write(weatherAlert: WeatherAlert?, dest: Parcel, flags: Int, identityCollection: IdentityCollection) {
            val key = identityCollection.getKey(weatherAlert)
            if (key != -1) { dest.writeInt(key); return }
            // The new key precedes the fields so read can register the alert under it.
            dest.writeInt(identityCollection.put(weatherAlert!!))
            // Nested records are written inline at this point, so read must call the matching
            // wrapper reads in the same order.
            `WeatherAlertSubscribableArea$$Parcelable`.write(weatherAlert.subscribableArea, dest, flags, identityCollection)
            dest.writeString(weatherAlert.title)
            dest.writeString(weatherAlert.issued)
            dest.writeString(weatherAlert.expires)
            `WeatherAlertData$$Parcelable`.write(weatherAlert.data, dest, flags, identityCollection)
        }

        @JvmStatic
        fun read(parcel: Parcel, identityCollection: IdentityCollection): WeatherAlert? {
            val identity = parcel.readInt()
            if (identityCollection.containsKey(identity)) {
                if (identityCollection.isReserved(identity)) throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                return identityCollection[identity] as WeatherAlert
            }
            val weatherAlert: WeatherAlert
            // Reserved before the nested reads, so a nested record referring back to this
            // unfinished alert fails on isReserved rather than looping.
            val reservation = identityCollection.reserve()
            val subscribableArea = `WeatherAlertSubscribableArea$$Parcelable`.read(parcel, identityCollection)
            val title = parcel.readString()
            val issued = parcel.readString()
            val expires = parcel.readString()
            val data = `WeatherAlertData$$Parcelable`.read(parcel, identityCollection)
            weatherAlert = WeatherAlert(subscribableArea, title!!, issued!!, expires!!, data)
            identityCollection.put(reservation, weatherAlert)
            identityCollection.put(identity, weatherAlert)
            return weatherAlert
        }
    }
}
