/*
 * Turns a GetUserResponse.Response into Parcel data and back, either on its own through CREATOR or
 * nested inside the GetUserResponse wrapper, which passes in its shared IdentityCollection. A
 * record is the id followed by uref, the emailVerified flag as an int, and email. The read takes
 * them in that order, so any change to one side must be made on the other.
 */
package com.fenbevex.newsapps.model.userhub.v4.getuser

import android.os.Parcel
import android.os.Parcelable
import com.fenbevex.newsapps.model.userhub.v4.getuser.GetUserResponse.Response
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * Wraps one Response for Android parceling; a null value is written as id 0, the collection's null.
 */
class `GetUserResponse$Response$$Parcelable`(private var response: Response?) : Parcelable, ParcelWrapper<Response> {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        write(response, parcel, flags, IdentityCollection())
    }

    override fun getParcel(): Response? = response

    override fun describeContents(): Int = 0

    companion object {

        @JvmStatic
        fun write(response: Response?, parcel: Parcel, flags: Int, identityCollection: IdentityCollection) {
            // An instance already written is stored only by its key
            val existingId = identityCollection.getKey(response)
            if (existingId != -1) {
                parcel.writeInt(existingId)
                return
            }
            parcel.writeInt(identityCollection.put(response))

            // The strings are written as they stand; the data class types them non-null, and read
            // relies on that when it asserts them.
            parcel.writeString(response!!.uref)
            val emailVerifiedValue: Int = if (response.emailVerified) 1 else 0
            parcel.writeInt(emailVerifiedValue)
            parcel.writeString(response.email)

        }

        @JvmField
        val CREATOR: Parcelable.Creator<`GetUserResponse$Response$$Parcelable`> = object : Parcelable.Creator<`GetUserResponse$Response$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel?): `GetUserResponse$Response$$Parcelable` {
                return `GetUserResponse$Response$$Parcelable`(read(parcel!!, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`GetUserResponse$Response$$Parcelable`?> = arrayOfNulls(size)
        }

        @JvmStatic
        fun read(parcel: Parcel, identityCollection: IdentityCollection): Response? {
            val id = parcel.readInt()
            // A repeated id returns the object already rebuilt, while a reserved id signals a
            // reference back into an instance still being read.
            if (identityCollection.containsKey(id)) {
                if (identityCollection.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    return identityCollection[id] as Response?
                }
            }

            val reservedId = identityCollection.reserve()


            val uref = parcel.readString()
            val emailVerifiedValue = parcel.readInt()
            // Only 1 counts as verified; write emits 1 or 0.
            val emailVerifiedBoolean = emailVerifiedValue == 1
            val email = parcel.readString()

            // The constructor runs only after every field is read, and a null string here throws.
            val response = Response(uref!!, emailVerifiedBoolean, email!!)
            // The instance is stored under the reserved key and the written key, so later
            // references to either id resolve to it.
            identityCollection.put(reservedId, response)
            identityCollection.put(id, response)

            return response
        }
    }
}
