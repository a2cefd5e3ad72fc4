/*
 * Carries a LoginResponse.Response, which may be null, through a Parcel with the same id-first
 * scheme as the outer LoginResponse wrapper. The static write and read take the caller's
 * IdentityCollection, so ids stay shared across the nested objects. writeToParcel and CREATOR
 * start a fresh collection when a Response travels on its own. After the id, the only payload is
 * the AuthResult, which is delegated to its own wrapper.
 */
package com.fenbevex.newsapps.model.userhub.v4.login

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `LoginResponse$Response$$Parcelable`(private val response: LoginResponse.Response?) : Parcelable, ParcelWrapper<LoginResponse.Response> {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        `LoginResponse$Response$$Parcelable`.write(response, parcel, flags, IdentityCollection())
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun getParcel(): LoginResponse.Response? {
        return response
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<`LoginResponse$Response$$Parcelable`> = object : Parcelable.Creator<`LoginResponse$Response$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `LoginResponse$Response$$Parcelable` {
                return `LoginResponse$Response$$Parcelable`(`LoginResponse$Response$$Parcelable`.read(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`LoginResponse$Response$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * A Response already in the collection costs one int. Otherwise put assigns it an id
         * before its AuthResult is written, so nested writes that reach it again see it as known.
         */
        @JvmStatic fun write(response: LoginResponse.Response?, parcel: Parcel, flags: Int, collection: IdentityCollection) {
            val key = collection.getKey(response)
            if (key != -1) {
                parcel.writeInt(key)
            } else {
                parcel.writeInt(collection.put(response))
                // A null response never gets here: the collection holds null as id 0, written above.
                `AuthResult$$Parcelable`.write(response!!.result, parcel, flags, collection)
            }
        }

        @JvmStatic fun read(parcel: Parcel, collection: IdentityCollection): LoginResponse.Response? {
            val id = parcel.readInt()
            if (collection.containsKey(id)) {
                if (collection.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                // The cast is to a nullable type, so a stored null comes back as null.
                return collection.get(id) as LoginResponse.Response?
            }
            // The reservation is taken before the AuthResult is read. If that data leads back to
            // this id, isReserved is true and read throws rather than return a half-built object.
            val reservation = collection.reserve()
            val result = `AuthResult$$Parcelable`.read(parcel, collection)
            val response = LoginResponse.Response(result)
            collection.put(reservation, response)
            collection.put(id, response)
            return response
        }
    }
}
