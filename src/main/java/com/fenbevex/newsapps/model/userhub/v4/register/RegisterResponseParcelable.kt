/*
 * Wraps a RegisterResponse as an Android Parcelable by writing its fields to a Parcel and reading
 * them back in the same order. The static write and read share an IdentityCollection with the
 * nested Response wrapper, so each instance is written once and any later reference is written
 * only as its id. writeToParcel and CREATOR each start a fresh IdentityCollection, so sharing
 * covers one parcel operation.
 */
package com.fenbevex.newsapps.model.userhub.v4.register

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `RegisterResponse$$Parcelable`(private val registerResponse: RegisterResponse) : Parcelable, ParcelWrapper<RegisterResponse> {

    override fun getParcel(): RegisterResponse {
        return registerResponse
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        write(registerResponse, parcel, flags, IdentityCollection())
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<`RegisterResponse$$Parcelable`> {
            override fun createFromParcel(`in`: Parcel): `RegisterResponse$$Parcelable` {
                return `RegisterResponse$$Parcelable`(read(`in`, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`RegisterResponse$$Parcelable`?> {
                return arrayOfNulls<`RegisterResponse$$Parcelable`?>(size)
            }
        }

        @JvmStatic
        fun write(registerResponse: RegisterResponse, parcel: Parcel, flags: Int, identityCollection: IdentityCollection) {
            // getKey gives the id already assigned to this instance within the collection.
            var __nextId: Int = identityCollection.getKey(registerResponse)
            // -1 means this instance has not been written yet
            if (__nextId != -1) {
                // A repeat instance writes only its id, and read returns the object already built
                // for that id.
                parcel.writeInt(__nextId)
            }
            else {
                __nextId = identityCollection.put(registerResponse)
                parcel.writeInt(__nextId)
                // The Boolean goes out as 1 or 0, and read treats only 1 as true.
                parcel.writeInt(if ((registerResponse.error)) 1 else 0)
                // The nested response is written inline with the same collection, so read must
                // take it right after the Boolean.
                `RegisterResponse$Response$$Parcelable`.write(registerResponse.response, parcel, flags, identityCollection)
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, identityMap: IdentityCollection): RegisterResponse {
            val __nextId: Int = parcel.readInt()
            // A known id means the instance was already built or is still being built.
            if (identityMap.containsKey(__nextId)) {
                // A reserved id belongs to an object still under construction, so returning it
                // would give an incomplete instance.
                if (identityMap.isReserved(__nextId)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityMap.get(__nextId) as RegisterResponse
            }
            // The slot is reserved before any field is read, so a nested reference back to this
            // object trips the loop check above.
            var __reservedId: Int = identityMap.reserve()
            var error: Boolean = parcel.readInt() == 1
            var response: RegisterResponse.Response? = `RegisterResponse$Response$$Parcelable`.read(parcel, identityMap)
            var __result: RegisterResponse = RegisterResponse(error, response)
            identityMap.put(__reservedId, __result)

            // The result is stored under both the reserved slot and the written id, so later
            // occurrences of that id resolve to this same object.
            identityMap.put(__nextId, __result)
            return __result
        }
    }
}
