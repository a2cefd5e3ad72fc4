/*
 * Wraps a nullable RegisterResponse.Response as an Android Parcelable, writing an identity id
 * followed by uref and reading them back in that order. RegisterResponse's wrapper calls the
 * static write and read directly with its own IdentityCollection, so the nested object joins the
 * parent's id space. A repeated instance is written as its id alone and comes back as the same
 * object.
 */
package com.fenbevex.newsapps.model.userhub.v4.register

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `RegisterResponse$Response$$Parcelable`(private val response: RegisterResponse.Response?) : Parcelable, ParcelWrapper<RegisterResponse.Response> {

    override fun getParcel(): RegisterResponse.Response? {
        return response
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        write(response, parcel, flags, IdentityCollection())
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<`RegisterResponse$Response$$Parcelable`> {
            override fun createFromParcel(`in`: Parcel): `RegisterResponse$Response$$Parcelable` {
                return `RegisterResponse$Response$$Parcelable`(read(`in`, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`RegisterResponse$Response$$Parcelable`?> {
                return arrayOfNulls<`RegisterResponse$Response$$Parcelable`?>(size)
            }
        }

        @JvmStatic
        fun write(response: RegisterResponse.Response?, parcel: Parcel, flags: Int, identityCollection: IdentityCollection) {
            // The id is looked up in the collection shared with the parent, so one instance
            // reached twice is written only once.
            var __nextId: Int = identityCollection.getKey(response)
            // -1 means this instance has not been written yet
            if (__nextId != -1) {
                parcel.writeInt(__nextId)
            }
            else {
                __nextId = identityCollection.put(response)
                parcel.writeInt(__nextId)
                // uref is the only field, written right after the id.
                parcel.writeString(response!!.uref)
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, identityMap: IdentityCollection): RegisterResponse.Response? {
            val __nextId: Int = parcel.readInt()
            // A known id means this object was already read or is still being built.
            if (identityMap.containsKey(__nextId)) {
                // A reserved id marks an object still under construction.
                if (identityMap.isReserved(__nextId)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return identityMap.get(__nextId) as RegisterResponse.Response?
            }
            // The slot is reserved before reading uref, matching the parent's loop detection.
            var __reservedId: Int = identityMap.reserve()
            // uref is read from the position where write placed it, and the double bang requires a
            // non-null string back.
            var uref: String = parcel.readString()!!
            var __result: RegisterResponse.Response = RegisterResponse.Response(uref)
            identityMap.put(__reservedId, __result)

            // Storing under the written id lets later references with that id return this same
            // object.
            identityMap.put(__nextId, __result)
            return __result
        }
    }
}
