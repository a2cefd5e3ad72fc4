/*
 * Writes a NewsFeed3 into an Android Parcel and rebuilds it, wrapping the feed so it can travel as
 * a Parcelable. writeToParcel and createFromParcel each start a fresh IdentityCollection and pass
 * it to the static write and read, which hand it on to the item writers and readers. An instance
 * met twice in one parcel is therefore stored once and comes back as one object. read must consume
 * exactly the sequence write produced: a key, the id, four strings, then four lists each led by a
 * size.
 */
package com.fenbevex.newsapps.model.news.v3

import android.os.Parcel
import android.os.Parcelable
import com.fenbevex.newsapps.model.news.NewsItem
import com.fenbevex.newsapps.model.news.`NewsItem$$Parcelable`
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `NewsFeed3$$Parcelable`(private val feed: NewsFeed3) : Parcelable, ParcelWrapper<NewsFeed3> {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        write(feed, parcel, flags, IdentityCollection())
    }

    override fun getParcel(): NewsFeed3 {
        return feed
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<`NewsFeed3$$Parcelable`> =
                object : Parcelable.Creator<`NewsFeed3$$Parcelable`> {
                    override fun newArray(size: Int): Array<`NewsFeed3$$Parcelable`?> =
                            arrayOfNulls(size)

                    override fun createFromParcel(parcel: Parcel): `NewsFeed3$$Parcelable` =
                            `NewsFeed3$$Parcelable`(read(parcel, IdentityCollection()))
                }

        @JvmStatic
        fun write(feed: NewsFeed3, parcel: Parcel, flags: Int, cache: IdentityCollection) {
            // getKey gives -1 when this feed has not yet been written with this cache. Any other
            // value is the key from an earlier write, and only that key goes into the parcel.
            val id = cache.getKey(feed)
            if (id != -1) {
                parcel.writeInt(id)
            } else {
                // put stores the feed and returns its new key. The key is written ahead of the
                // fields so read can tell a first occurrence from a repeat.
                parcel.writeInt(cache.put(feed))
                parcel.writeInt(feed.id)
                parcel.writeString(feed.slug)
                parcel.writeString(feed.url)
                parcel.writeString(feed.prev)
                parcel.writeString(feed.next)
                // A list is written as its size followed by its elements, or as -1 alone when it
                // is null. For example, two items give 2 and then both items, and an empty list
                // gives just 0.
                if (feed.newsItems == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(feed.newsItems.size)
                    for (newsItem in feed.newsItems) {
                        `NewsItem3$$Parcelable`.write(newsItem, parcel, flags, cache)
                    }
                }
                if (feed.liveVideos == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(feed.liveVideos.size)
                    for (liveVideo in feed.liveVideos) {
                        // Live videos go through the NewsItem writer, unlike the other three
                        // lists, and read uses the matching NewsItem reader.
                        `NewsItem$$Parcelable`.write(liveVideo, parcel, flags, cache)
                    }
                }
                if (feed.breakingItems == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(feed.breakingItems.size)
                    for (breakingItem in feed.breakingItems) {
                        `NewsItem3$$Parcelable`.write(breakingItem, parcel, flags, cache)
                    }
                }
                if (feed.rankedItems == null) {
                    parcel.writeInt(-1)
                } else {
                    parcel.writeInt(feed.rankedItems.size)
                    for (rankedItem in feed.rankedItems) {
                        `NewsItem3$$Parcelable`.write(rankedItem, parcel, flags, cache)
                    }
                }
            }
        }

        @JvmStatic
        fun read(parcel: Parcel, cache: IdentityCollection): NewsFeed3 {
            val id = parcel.readInt()
            // A key already in the cache means a repeat. A reserved key means that instance is
            // still being built further up this read, so there is no finished object to return.
            if (cache.containsKey(id)) {
                if (cache.isReserved(id)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building " +
                            "Parcelable and deseralization cannot continue.  This error is most " +
                            "likely due to using @ParcelConstructor or @ParcelFactory.")
                } else {
                    @Suppress("UNCHECKED_CAST")
                    return cache.get(id) as NewsFeed3
                }
            } else {
                // Reserves a key in the same order that write assigned keys with put. A nested
                // read that meets this feed's key before it is finished then throws instead of
                // building a second copy.
                val reservedId = cache.reserve()
                val nid = parcel.readInt()
                val slug = parcel.readString()
                val url = parcel.readString()
                val prev = parcel.readString()
                val next = parcel.readString()
                val newsItemsSize = parcel.readInt()
                // A negative size yields a null list, and the loop below runs zero times.
                // Otherwise an ArrayList sized up front receives exactly that many elements.
                val newsItems: MutableList<NewsItem3>? =
                        if (newsItemsSize < 0) null else ArrayList(newsItemsSize)
                for (i in 0 until newsItemsSize) {
                    newsItems?.add(`NewsItem3$$Parcelable`.read(parcel, cache))
                }
                val liveVideosSize = parcel.readInt()
                val liveVideos: MutableList<NewsItem>? =
                        if (liveVideosSize < 0) null else ArrayList(liveVideosSize)
                for (i in 0 until liveVideosSize) {
                    liveVideos?.add(`NewsItem$$Parcelable`.read(parcel, cache))
                }
                val breakingItemsSize = parcel.readInt()
                val breakingItems: MutableList<NewsItem3>? =
                        if (breakingItemsSize < 0) null else ArrayList(breakingItemsSize)
                for (i in 0 until breakingItemsSize) {
                    breakingItems?.add(`NewsItem3$$Parcelable`.read(parcel, cache))
                }
                val rankedItemsSize = parcel.readInt()
                val rankedItems: MutableList<NewsItem3>? =
                        if (rankedItemsSize < 0) null else ArrayList(rankedItemsSize)
                for (i in 0 until rankedItemsSize) {
                    rankedItems?.add(`NewsItem3$$Parcelable`.read(parcel, cache))
                }
                // The lists come back as ArrayList, whatever list type was written.
                val item = NewsFeed3(nid, slug!!, url!!, prev, next, newsItems!!,
                        liveVideos!!, breakingItems!!, rankedItems!!)
                // Both the reserved key and the key read from the parcel now map to the finished
                // feed, so later references to either resolve to this instance.
                cache.put(reservedId, item)
                cache.put(id, item)
                return item
            }
        }
    }
}
