/*
 * Flattens a WeatherAlertData into an Android Parcel and rebuilds it, sharing one
 * IdentityCollection with the other alert wrappers so each object is written once and repeats
 * become just its integer key. write and read must keep the same order: identity int, text count
 * or -1, each text record, area name.
 */
package com.fenbevex.newsapps.model.weather.alerts

import android.os.Parcel
import android.os.Parcelable

import java.util.ArrayList

import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `WeatherAlertData$$Parcelable`(private val weatherAlertData: WeatherAlertData?) : Parcelable, ParcelWrapper<WeatherAlertData> {

    override fun writeToParcel(dest: Parcel?, flags: Int) = write(weatherAlertData, dest!!, flags, IdentityCollection())

    override fun getParcel() = weatherAlertData

    override fun describeContents() = 0x0

    companion object {

        @JvmField val CREATOR = object : Parcelable.Creator<`WeatherAlertData$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel) = `WeatherAlertData$$Parcelable`(read(parcel, IdentityCollection()))

            override fun newArray(size: Int) = arrayOfNulls<`WeatherAlertData$$Parcelable`?>(size)
        }

        @JvmStatic
        fun write(weatherAlertData: WeatherAlertData?, dest: Parcel, flags: Int, identityCollection: IdentityCollection) {
            // getKey yields -1 for an object not yet written; a known one is emitted as its key
            // alone, which read resolves from the collection.
            val key = identityCollection.getKey(weatherAlertData)
            if (key != -1) { dest.writeInt(key); return }
            dest.writeInt(identityCollection.put(weatherAlertData!!))
            val texts = weatherAlertData.texts
            if (texts == null) {
                dest.writeInt(-1)
            } else {
                // For two texts this writes 2, then two text records, each opening with its own
                // identity int.
                dest.writeInt(texts.size)
                for (text in texts) `WeatherAlertDataText$$Parcelable`.write(text, dest, flags, identityCollection)
            }
            val area_name = weatherAlertData.areaName
            dest.writeString(area_name)
        }

        @JvmStatic
        fun read(parcel: Parcel, identityCollection: IdentityCollection): WeatherAlertData {
            val identity = parcel.readInt()
            if (identityCollection.containsKey(identity)) {
                if (identityCollection.isReserved(identity)) throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                return identityCollection[identity] as WeatherAlertData
            }
            val weatherAlertData: WeatherAlertData
            // Reserving before the children are read marks this object as under construction, so a
            // child pointing back to it fails on isReserved.
            val reservation = identityCollection.reserve()
            var texts: MutableList<WeatherAlertDataText>? = null
            val size = parcel.readInt()
            if (size < 0) {
                texts = null
            } else {
                // Rebuilt as an ArrayList whatever list type was written.
                texts = ArrayList(size)
                for (i in 0 until size) texts.add(`WeatherAlertDataText$$Parcelable`.read(parcel, identityCollection))
            }
            val area_name = parcel.readString()
            weatherAlertData = WeatherAlertData(texts!!, area_name!!)
            // Filling both keys lets later references by either one resolve to this same instance.
            identityCollection.put(reservation, weatherAlertData)
            identityCollection.put(identity, weatherAlertData)
            return weatherAlertData
        }
    }
}
