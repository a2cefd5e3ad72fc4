/*
 * Wraps a LogoutResponse so it can pass through a Parcel, using an IdentityCollection so that each
 * instance is written once and later references are only its id. writeToParcel and CREATOR each
 * begin with an empty collection and delegate to the static write and read. Their order must
 * match: the id first, then the error flag as an int. The error flag is the only payload, so no
 * nested wrapper is involved.
 */
package com.fenbevex.newsapps.model.userhub.v4.logout

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `LogoutResponse$$Parcelable`(private val logoutResponse: LogoutResponse) : Parcelable, ParcelWrapper<LogoutResponse> {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        `LogoutResponse$$Parcelable`.write(logoutResponse, parcel, flags, IdentityCollection())
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun getParcel(): LogoutResponse {
        return logoutResponse
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<`LogoutResponse$$Parcelable`> = object : Parcelable.Creator<`LogoutResponse$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `LogoutResponse$$Parcelable` {
                return `LogoutResponse$$Parcelable`(`LogoutResponse$$Parcelable`.read(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`LogoutResponse$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * getKey gives -1 for an unseen instance. Then put assigns the id written next, followed
         * by error as 1 or 0. For example, a new response with error true writes its id, then 1.
         */
        @JvmStatic fun write(response: LogoutResponse, parcel: Parcel, flags: Int, collection: IdentityCollection) {
            val key = collection.getKey(response)
            if (key != -1) {
                parcel.writeInt(key)
            } else {
                parcel.writeInt(collection.put(response))
                parcel.writeInt(if (response.error) 1 else 0)
            }
        }

        @JvmStatic fun read(parcel: Parcel, collection: IdentityCollection): LogoutResponse {
            val id = parcel.readInt()
            if (collection.containsKey(id)) {
                // A reserved id belongs to an object still being built, so reaching it again would
                // be a loop.
                if (collection.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                return collection.get(id) as LogoutResponse
            }
            val reservation = collection.reserve()
            // Any value other than 1 reads as false.
            val error = parcel.readInt() == 1
            val logoutResponse = LogoutResponse(error)
            collection.put(reservation, logoutResponse)
            // Mapping the parcel's id lets a second occurrence of that id return this instance.
            collection.put(id, logoutResponse)
            return logoutResponse
        }
    }
}
