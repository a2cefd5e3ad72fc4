/*
 * Wraps a LoginResponse so it can travel through an Android Parcel, using an IdentityCollection so
 * that an instance already written is sent again only as its id. writeToParcel and CREATOR each
 * start a fresh collection and hand off to the static write and read. Those two must handle values
 * in the same order: the id, then the error flag, then the nested Response through its own
 * wrapper, which shares the same collection.
 */
package com.fenbevex.newsapps.model.userhub.v4.login

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `LoginResponse$$Parcelable`(private val loginResponse: LoginResponse) : Parcelable, ParcelWrapper<LoginResponse> {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        `LoginResponse$$Parcelable`.write(loginResponse, parcel, flags, IdentityCollection())
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun getParcel(): LoginResponse {
        return loginResponse
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<`LoginResponse$$Parcelable`> = object : Parcelable.Creator<`LoginResponse$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `LoginResponse$$Parcelable` {
                return `LoginResponse$$Parcelable`(`LoginResponse$$Parcelable`.read(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`LoginResponse$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * getKey gives -1 for an unseen instance. A new instance writes the id from put, then
         * error as 1 or 0. A repeat writes only its earlier key.
         */
        @JvmStatic fun write(response: LoginResponse, parcel: Parcel, flags: Int, collection: IdentityCollection) {
            val key = collection.getKey(response)
            if (key != -1) {
                parcel.writeInt(key)
            } else {
                parcel.writeInt(collection.put(response))
                parcel.writeInt(if (response.error) 1 else 0)
                `LoginResponse$Response$$Parcelable`.write(response.response, parcel, flags, collection)
            }
        }

        /**
         * Reserving before the nested Response is read marks this object as under construction, so
         * meeting its id again mid-build throws instead of recursing.
         */
        @JvmStatic fun read(parcel: Parcel, collection: IdentityCollection): LoginResponse {
            val id = parcel.readInt()
            if (collection.containsKey(id)) {
                if (collection.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return collection.get(id) as LoginResponse
            }
            val reservation = collection.reserve()
            // Only 1 reads as true, matching the 1 or 0 written by write.
            val error = parcel.readInt() == 1
            val response = `LoginResponse$Response$$Parcelable`.read(parcel, collection)
            val loginResponse = LoginResponse(error, response)
            collection.put(reservation, loginResponse)
            // Storing under the parcel's id makes later occurrences of that id return this same
            // instance.
            collection.put(id, loginResponse)
            return loginResponse
        }
    }
}
