/*
 * Parcels SearchResults as an id, the next link, an item count and then each NewsItem3 written
 * through its own wrapper. The same IdentityCollection is passed down to the items, so a NewsItem3
 * that appears twice is stored once and read back as one shared instance. read mirrors write step
 * by step, so any change to the field order must be made on both sides.
 */
package com.fenbevex.newsapps.model.search.v3

import android.os.Parcel
import android.os.Parcelable

import com.fenbevex.newsapps.model.news.v3.NewsItem3
import com.fenbevex.newsapps.model.news.v3.`NewsItem3$$Parcelable`

import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `SearchResults$$Parcelable`(private val searchResults: SearchResults) : Parcelable,
    ParcelWrapper<SearchResults> {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        write(searchResults, dest, flags, IdentityCollection())
    }

    override fun getParcel(): SearchResults = searchResults

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<`SearchResults$$Parcelable`> {
            override fun createFromParcel(parcel: Parcel): `SearchResults$$Parcelable` {
                return `SearchResults$$Parcelable`(read(parcel, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`SearchResults$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun write(searchResults: SearchResults, parcel: Parcel, flags: Int, identity: IdentityCollection) {
            var id = identity.getKey(searchResults)
            if (id != -1) {
                parcel.writeInt(id)
            } else {
                id = identity.put(searchResults)
                parcel.writeInt(id)
                parcel.writeString(searchResults.next)

                val newsItems = searchResults.newsItems
                if (newsItems == null) {
                    // -1 marks a null list; a real count is zero or more.
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(newsItems.size)
                    // With two items the layout is: id, next, 2, then the first item's block and
                    // then the second's, each starting with its own id.
                    for (newsItems1 in newsItems) {
                        `NewsItem3$$Parcelable`.write(newsItems1, parcel, flags, identity)
                    }
                }
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, identity: IdentityCollection): SearchResults {
            val id = parcel.readInt()
            if (identity.containsKey(id)) {
                if (identity.isReserved(id)) throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                return identity.get(id) as SearchResults
            }
            // The reservation makes a nested item that points back to this object throw rather
            // than loop.
            val key = identity.reserve()

            val localNext: String? = parcel.readString()
            val localNewsItems: MutableList<NewsItem3>?
            val length = parcel.readInt()
            if (length < 0) {
                localNewsItems = null
            } else {
                // The list is rebuilt as an ArrayList of exactly the read length, whatever list
                // type was written.
                localNewsItems = ArrayList(length)
                var i = 0
                while (i < length) {
                    localNewsItems.add(`NewsItem3$$Parcelable`.read(parcel, identity))
                    ++i
                }
            }
            val entity = SearchResults(localNext, localNewsItems!!)

            // The entity is stored under both keys so that later ids for this object in the same
            // parcel resolve to this instance.
            identity.put(key, entity)
            identity.put(id, entity)
            return entity
        }
    }

}
