/*
 * Flattens a GetUserResponse into an Android Parcel and rebuilds it. The nested Response goes to
 * its own wrapper with the same IdentityCollection, so a shared instance keeps one id across both.
 * A write emits the instance id, the error flag as an int, then the Response record, and a read
 * must take them in that same order. writeToParcel and CREATOR each start from an empty
 * collection.
 */
package com.fenbevex.newsapps.model.userhub.v4.getuser

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * Wraps one GetUserResponse for Android parceling; a null value is written as id 0, the collection's null.
 */
class `GetUserResponse$$Parcelable`(private var getUserResponse: GetUserResponse?) : Parcelable, ParcelWrapper<GetUserResponse> {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        write(getUserResponse, parcel, flags, IdentityCollection())
    }

    override fun getParcel(): GetUserResponse? = getUserResponse
    override fun describeContents(): Int = 0

    companion object {
        @JvmStatic
        fun write(getUserResponse: GetUserResponse?, parcel: Parcel, flags: Int, identityCollection: IdentityCollection) {
            // An instance already written is stored only by its key
            val existingId = identityCollection.getKey(getUserResponse)
            if (existingId != -1) {
                parcel.writeInt(existingId)
                return
            }
            parcel.writeInt(identityCollection.put(getUserResponse))

            // The Boolean is written as 1 or 0, and read treats only 1 as true, so any other int
            // becomes false.
            val errorValue: Int = if (getUserResponse!!.error) 1 else 0

            parcel.writeInt(errorValue)

            `GetUserResponse$Response$$Parcelable`.write(getUserResponse.response, parcel, flags, identityCollection)

        }

        @JvmStatic
        fun read(parcel: Parcel, identityCollection: IdentityCollection): GetUserResponse? {
            val id = parcel.readInt()
            // An id already in the collection was met earlier in this parcel. A finished instance
            // is returned as the same object, while a merely reserved id means the object refers
            // back to itself before its constructor could run.
            if (identityCollection.containsKey(id)) {
                if (identityCollection.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    return identityCollection[id] as GetUserResponse?
                }
            }

            // The slot is reserved before the nested Response is read, so a reference back to this
            // object is caught as reserved above.
            val reservedId = identityCollection.reserve()

            val error: Boolean = parcel.readInt() == 1

            val response: GetUserResponse.Response? = `GetUserResponse$Response$$Parcelable`.read(parcel, identityCollection)

            val getUserResponse = GetUserResponse(
                    error = error,
                    response = response

            )

            // Both keys are filled, so a later reference by either id gets the finished object.
            identityCollection.put(reservedId, getUserResponse)
            identityCollection.put(id, getUserResponse)

            return getUserResponse
        }

        @JvmField
        val CREATOR: Parcelable.Creator<`GetUserResponse$$Parcelable`> = object : Parcelable.Creator<`GetUserResponse$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel?): `GetUserResponse$$Parcelable` {
                return `GetUserResponse$$Parcelable`(read(parcel!!, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`GetUserResponse$$Parcelable`?> = arrayOfNulls(size)

        }
    }
}
