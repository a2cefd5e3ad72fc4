/*
 * Parcels a SearchResultsResponse as its identity id, an error flag and the nested SearchResults,
 * which that class's wrapper writes inline. Reading follows the same order and shares one
 * IdentityCollection with the nested read, so ids from both levels live in one table.
 */
package com.fenbevex.newsapps.model.search.v3

import android.os.Parcel
import android.os.Parcelable

import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `SearchResultsResponse$$Parcelable`(private val searchResults: SearchResultsResponse) : Parcelable,
    ParcelWrapper<SearchResultsResponse> {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        write(searchResults, dest, flags, IdentityCollection())
    }

    override fun getParcel(): SearchResultsResponse = searchResults

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<`SearchResultsResponse$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `SearchResultsResponse$$Parcelable` {
                return `SearchResultsResponse$$Parcelable`(read(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`SearchResultsResponse$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun write(searchResultsResponse: SearchResultsResponse, parcel: Parcel, flags: Int, identity: IdentityCollection) {
            var id = identity.getKey(searchResultsResponse)
            if (id != -1) {
                parcel.writeInt(id)
            } else {
                id = identity.put(searchResultsResponse)
                parcel.writeInt(id)
                // The flag goes in as an int, 1 for true and 0 for false. read treats only 1 as
                // true, so any other value becomes false.
                parcel.writeInt(if (searchResultsResponse.error) 1 else 0)
                // No separate length or marker comes before the results; their block begins with
                // its own id, straight after the flag.
                `SearchResults$$Parcelable`.write(searchResultsResponse.results, parcel, flags, identity)
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, identity: IdentityCollection): SearchResultsResponse {
            val id = parcel.readInt()
            if (identity.containsKey(id)) {
                if (identity.isReserved(id)) throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                return identity.get(id) as SearchResultsResponse
            }
            // The slot is reserved before results are read, so a back-reference to this response
            // from inside them throws instead of recursing without end.
            val key = identity.reserve()

            val localError: Boolean = parcel.readInt() == 1
            val localResults: SearchResults = `SearchResults$$Parcelable`.read(parcel, identity)
            val entity = SearchResultsResponse(localError, localResults)

            // Example: read gets id 3 when the table has no 3. The object is built, then stored
            // under the reserved key and under 3, so a later 3 in the same parcel returns it.
            identity.put(key, entity)
            identity.put(id, entity)
            return entity
        }
    }

}
