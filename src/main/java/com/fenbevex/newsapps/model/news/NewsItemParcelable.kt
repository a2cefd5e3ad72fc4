/*
 * Writes a NewsItem into an Android Parcel and reads it back, one field at a time in a fixed
 * order; the wrapper class passes these steps to the Parcelable machinery. write and read each
 * call themselves for child items and pass one IdentityCollection through the whole tree, so an
 * instance met twice is written once and after that only its key is written. read must take values
 * in exactly the order write produced them, because any mismatch shifts every later value. Limit
 * and Meta are handled by their own parcelable classes within the same stream.
 */
package com.fenbevex.newsapps.model.news

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.fenbevex.newsapps.utils.parceler.JsonElementParcelConverter
import com.fenbevex.newsapps.utils.parceler.JsonObjectParcelConverter
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

/**
 * Wraps one item so it can travel as a Parcelable, and getParcel returns the same instance that
 * was wrapped.
 */
public class `NewsItem$$Parcelable`(private val newsItem: NewsItem) : Parcelable, ParcelWrapper<NewsItem> {
    /**
     * Each top-level write starts with a fresh IdentityCollection, so keys for shared instances
     * hold only within one parcel.
     */
    public override fun writeToParcel(parcel: Parcel, flags: Int) { write(newsItem, parcel, flags, IdentityCollection()); }
    public override fun describeContents(): Int { return 0; }
    public override fun getParcel(): NewsItem { return newsItem; }
    
    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<`NewsItem$$Parcelable`> = object : Parcelable.Creator<`NewsItem$$Parcelable`> {
            public override fun createFromParcel(parcel: Parcel): `NewsItem$$Parcelable` { return `NewsItem$$Parcelable`(read(parcel, IdentityCollection())) }
            public override fun newArray(size: Int) = arrayOfNulls<`NewsItem$$Parcelable`>(size) 
        }
        
        @JvmStatic
        fun write(NewsItem: com.fenbevex.newsapps.model.news.NewsItem, parcel: android.os.Parcel, flags: Int, collection: IdentityCollection) {
            // getKey gives -1 for an instance not yet in the collection. For any other result only
            // that key is written and the fields are not repeated.
            val identity = collection.getKey(NewsItem);
            if(identity != -1) {
                parcel.writeInt(identity);
            }
            else {
                // put registers the item, and its key is written before any field because read
                // uses that int to choose between reusing an instance and building a new one.
                parcel.writeInt(collection.put(NewsItem));
                parcel.writeString(NewsItem.body);
                parcel.writeString(NewsItem.byline);
                parcel.writeString(NewsItem.category);
                parcel.writeString(NewsItem.copyright);
                parcel.writeString(NewsItem.dateline);
                parcel.writeString(NewsItem.description);
                parcel.writeString(NewsItem.excerpt);
                parcel.writeString(NewsItem.guid);
                parcel.writeString(NewsItem.icon);
                parcel.writeString(NewsItem.imageUrl);
                // Nullable numbers and booleans use a flag int: -1 for null with no value after
                // it, or 1 followed by the value. For example, id 3.0 writes 1 and then 3.0, and a
                // null id writes -1 alone.
                if(NewsItem.id == null) {
                    parcel.writeInt(-1);
                }
                else {
                    parcel.writeInt(1);
                    parcel.writeDouble(NewsItem.id!!);
                }
                parcel.writeString(NewsItem.itemType);
                parcel.writeString(NewsItem.type);
                parcel.writeString(NewsItem.license);
                parcel.writeString(NewsItem.link);
                if(NewsItem.pinned == null) {
                    parcel.writeInt(-1);
                }
                else {
                    parcel.writeInt(1);
                    // After its flag, a Boolean becomes 1 for true and 0 for false, so
                    // pinned=false writes 1, then 0.
                    parcel.writeInt(if(NewsItem.pinned!!) 1 else 0);
                }
                if(NewsItem.updateDate == null) {
                    parcel.writeInt(-1);
                }
                else {
                    parcel.writeInt(1);
                    parcel.writeLong(NewsItem.updateDate!!);
                }
                if(NewsItem.publishDate == null) {
                    parcel.writeInt(-1);
                }
                else {
                    parcel.writeInt(1);
                    parcel.writeLong(NewsItem.publishDate!!);
                }
                // updated and published are non-null Floats, so they are written as they are, with
                // no flag.
                parcel.writeFloat(NewsItem.updated);
                parcel.writeFloat(NewsItem.published);
                parcel.writeString(NewsItem.style);
                parcel.writeString(NewsItem.title);
                parcel.writeString(NewsItem.url);
                parcel.writeString(NewsItem.sortKey);
                parcel.writeString(NewsItem.src);
                parcel.writeString(NewsItem.status);
                parcel.writeString(NewsItem.streamUrl);
                parcel.writeString(NewsItem.m3u8Url);
                parcel.writeString(NewsItem.target);
                if(NewsItem.newsItems == null) {
                    parcel.writeInt(-1);
                }
                else {
                    // The size goes first so read knows how many children follow. Each child is
                    // written recursively with the same collection, so a child already written
                    // elsewhere in this parcel takes up only its key.
                    parcel.writeInt(NewsItem.newsItems.size);
                    for(listItem0 in NewsItem.newsItems) {
                        write(listItem0, parcel, flags, collection);
                    }
                }
                // extra and links go to converters that write them at this point in the stream,
                // and read calls the matching fromParcel at the same point.
                val elementConverter1 = JsonElementParcelConverter();
                elementConverter1.toParcel(NewsItem.extra, parcel);
                val objectConverter2 = JsonObjectParcelConverter();
                objectConverter2.toParcel(NewsItem.links, parcel);
                // Limit and Meta are written by their own classes, which receive the shared
                // collection.
                `Limit$$Parcelable`.write(NewsItem.limit, parcel, flags, collection);
                parcel.writeString(NewsItem.adFreeLink);
                if(NewsItem.duration == null) {
                    parcel.writeInt(-1);
                }
                else {
                    parcel.writeInt(1);
                    parcel.writeFloat(NewsItem.duration!!);
                }
                `NewsItem$Meta$$Parcelable`.write(NewsItem.meta, parcel, flags, collection);
                parcel.writeString(NewsItem.thumbnailUrl);
                if(NewsItem.showAds == null) {
                    parcel.writeInt(-1);
                }
                else {
                    parcel.writeInt(1);
                    parcel.writeInt(if(NewsItem.showAds!!) 1 else 0);
                }
                if(NewsItem.showFullscreenButton == null) {
                    parcel.writeInt(-1);
                }
                else {
                    parcel.writeInt(1);
                    parcel.writeInt(if(NewsItem.showFullscreenButton!!) 1 else 0);
                }
            }
        }
        
        @JvmStatic
        fun read(parcel: android.os.Parcel, collection: IdentityCollection): com.fenbevex.newsapps.model.news.NewsItem {
            // The first int is the key that write placed in front of every item.
            val nextId = parcel.readInt(); 
            if(collection.containsKey(nextId)) {
                // A key that is reserved but not yet filled belongs to an item that is still being
                // read, which means an item reached itself through its own children. That item
                // cannot be passed to a constructor before it exists, so reading stops with an
                // exception.
                if(collection.isReserved(nextId)) {
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
                }
                // A known, finished key means write sent only that key, so the earlier instance is
                // returned and shared rather than built again.
                return collection.get(nextId) as com.fenbevex.newsapps.model.news.NewsItem;
            }
            else {
                // Reserving before any field is read marks this item as under construction for the
                // nested reads below.
                val reserveId = collection.reserve();
                val bodyValue = parcel.readString();
                val bylineValue = parcel.readString();
                val categoryValue = parcel.readString();
                val copyrightValue = parcel.readString();
                val datelineValue = parcel.readString();
                val descriptionValue = parcel.readString();
                val excerptValue = parcel.readString();
                val guidValue = parcel.readString();
                val iconValue = parcel.readString();
                val imageUrlValue = parcel.readString();
                // Matches the flag that write sent: a negative flag means null and no value
                // follows, so the double is read only when the flag is not negative.
                val idValue : Double? = if(parcel.readInt() < 0) null else parcel.readDouble();
                val itemTypeValue = parcel.readString();
                val typeValue = parcel.readString();
                val licenseValue = parcel.readString();
                val linkValue = parcel.readString();
                // The flag is read first, then a second int that is 1 for true; any other value
                // gives false.
                val pinnedValue : Boolean? = if(parcel.readInt() < 0) null else parcel.readInt() == 1;
                val updateDateValue : Long? = if(parcel.readInt() < 0) null else parcel.readLong();
                val publishDateValue : Long? = if(parcel.readInt() < 0) null else parcel.readLong();
                val updatedValue = parcel.readFloat();
                val publishedValue = parcel.readFloat();
                val styleValue = parcel.readString();
                val titleValue = parcel.readString();
                val urlValue = parcel.readString();
                val sortKeyValue = parcel.readString();
                val srcValue = parcel.readString();
                val statusValue = parcel.readString();
                val streamUrlValue = parcel.readString();
                val m3u8UrlValue = parcel.readString();
                val targetValue = parcel.readString();
                val newsItemsSize0 = parcel.readInt();
                // A negative size yields null, which the item gets as an empty list. Otherwise
                // exactly that many children are read, in order.
                val newsItemsValue = if(newsItemsSize0 < 0) null else arrayListOf<com.fenbevex.newsapps.model.news.NewsItem>().apply { 
                    for(i in 0 until newsItemsSize0) {
                        this.add(read(parcel, collection));
                    }
                };
                val elementConverter1 = JsonElementParcelConverter();
                val extraValue : JsonElement = elementConverter1.fromParcel(parcel);
                val objectConverter2 = JsonObjectParcelConverter();
                val linksValue : JsonObject = objectConverter2.fromParcel(parcel);
                val limitValue : Limit? = `Limit$$Parcelable`.read(parcel, collection)
                val adFreeLinkValue = parcel.readString();
                val durationValue : Float? = if(parcel.readInt() < 0) null else parcel.readFloat();
                val metaValue = `NewsItem$Meta$$Parcelable`.read(parcel, collection);
                val thumbnailUrlValue = parcel.readString();
                val showAdsValue : Boolean? = if(parcel.readInt() < 0) null else parcel.readInt() == 1;
                val showFullscreenButtonValue : Boolean? = if(parcel.readInt() < 0) null else parcel.readInt() == 1;
                // The arguments follow the constructor's parameter order. title is non-null in
                // NewsItem, so titleValue is forced with !!, and a null children list becomes an
                // empty list.
                val NewsItem = com.fenbevex.newsapps.model.news.NewsItem(bodyValue, bylineValue, categoryValue, copyrightValue, datelineValue, descriptionValue, excerptValue, guidValue, iconValue, imageUrlValue, idValue, itemTypeValue, typeValue, licenseValue, linkValue, pinnedValue, updateDateValue, publishDateValue, updatedValue, publishedValue, styleValue, titleValue!!, urlValue, sortKeyValue, srcValue, statusValue, streamUrlValue, m3u8UrlValue, targetValue, newsItemsValue ?: arrayListOf(), extraValue, linksValue, limitValue, adFreeLinkValue, durationValue, metaValue, thumbnailUrlValue, showAdsValue, showFullscreenButtonValue);
                // The finished item is stored under both the reserved slot and the key read from
                // the parcel, so later references to that key find it.
                collection.put(reserveId, NewsItem);
                collection.put(nextId, NewsItem);
                return NewsItem;
            }
        }
    }
}
