/*
 * Flattens an AuthResult into an Android Parcel and rebuilds it, with an IdentityCollection
 * tracking each written or read instance by an int id. The record is the id, accessToken,
 * expiresIn, tokenType, refreshToken and idToken, and read must take them in exactly this order.
 * writeToParcel and CREATOR each start from an empty collection, so ids are shared only within one
 * parcel.
 */
package com.fenbevex.newsapps.model.userhub.v4.login

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `AuthResult$$Parcelable`(private var authResult: AuthResult?) : Parcelable, ParcelWrapper<AuthResult> {
    override fun writeToParcel(parcel: Parcel?, flags: Int) {
        // The parcel passed in by the platform is asserted non-null before use.
        write(authResult, parcel!!, flags, IdentityCollection())
    }

    override fun getParcel(): AuthResult? = authResult
    override fun describeContents(): Int = 0

    companion object {

        @JvmStatic
        fun write(authResult: AuthResult?, parcel: Parcel, flags: Int, identityCollection: IdentityCollection) {
            // An instance already written is stored only by its key
            val existingId = identityCollection.getKey(authResult)
            if (existingId != -1) {
                parcel.writeInt(existingId)
                return
            }
            parcel.writeInt(identityCollection.put(authResult))
            // This field order fixes the parcel layout. For example, swapping tokenType and
            // refreshToken on one side only would hand each value to the other field on read.
            parcel.writeString(authResult!!.accessToken)
            parcel.writeInt(authResult.expiresIn)
            parcel.writeString(authResult.tokenType)
            parcel.writeString(authResult.refreshToken)
            parcel.writeString(authResult.idToken)

        }

        @JvmStatic
        fun read(parcel: Parcel, identityCollection: IdentityCollection): AuthResult? {
            val id = parcel.readInt()
            // A known id returns the instance rebuilt earlier. A reserved id means the object is
            // referenced while still being built, and reading stops with an exception.
            if (identityCollection.containsKey(id)) {
                if (identityCollection.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    return identityCollection[id] as AuthResult?
                }
            }

            val reservedId = identityCollection.reserve()

            val accessToken: String? = parcel.readString()
            val expiresIn: Int = parcel.readInt()
            val tokenType: String? = parcel.readString()
            val refreshToken: String? = parcel.readString()
            val idToken: String? = parcel.readString()


            // Each string is asserted non-null, so a null string from readString fails here with
            // an exception.
            val authResult = AuthResult(accessToken = accessToken!!,
                    expiresIn = expiresIn,
                    tokenType = tokenType!!,
                    refreshToken = refreshToken!!,
                    idToken = idToken!!)

            identityCollection.put(reservedId, authResult)
            identityCollection.put(id, authResult)

            return authResult
        }

        @JvmField
        val CREATOR: Parcelable.Creator<`AuthResult$$Parcelable`> = object : Parcelable.Creator<`AuthResult$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel?): `AuthResult$$Parcelable` {
                return `AuthResult$$Parcelable`(read(parcel!!, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`AuthResult$$Parcelable`?> = arrayOfNulls(size)
        }
    }
}
