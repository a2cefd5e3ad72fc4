/*
 * Lets a NewsItem3 travel between Android components as a Parcelable by writing its fields to a
 * Parcel and reading them back. The Parcel holds no field names, so write and read must handle the
 * same fields in the same order. Both take an IdentityCollection that they share with the nested
 * LeadItem, PromoTable, Byline, Seo and Meta wrappers. An object met again in one pass is written
 * as its key alone and read back as the same instance. Nullable lists and booleans are marked with
 * -1 for null.
 */
package com.fenbevex.newsapps.model.news.v3

import android.os.Parcel
import android.os.Parcelable
import java.util.ArrayList
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

class `NewsItem3$$Parcelable`(
		private var newsItem3: NewsItem3)
	: Parcelable, ParcelWrapper<NewsItem3>{

	/**
	 * A fresh collection per call means repeated instances are shared only within this one parcel
	 * write.
	 */
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		write(newsItem3, parcel, flags, IdentityCollection())
	}

	override fun describeContents(): Int {
		return 0
	}

	override fun getParcel(): NewsItem3 {
		return newsItem3
	}

	companion object {

		@JvmField val CREATOR: Parcelable.Creator<`NewsItem3$$Parcelable`>
				= object : Parcelable.Creator<`NewsItem3$$Parcelable`> {
			override fun createFromParcel(parcel: Parcel): `NewsItem3$$Parcelable`? {
				return `NewsItem3$$Parcelable`(`NewsItem3$$Parcelable`.read(parcel, IdentityCollection()))
			}

			override fun newArray(size: Int): Array<`NewsItem3$$Parcelable`?> {
				return arrayOfNulls<`NewsItem3$$Parcelable`>(size)
			}
		}

		@JvmStatic
		fun write(newsItem3: NewsItem3, parcel: Parcel, flags: Int, identityCollection: IdentityCollection) {
			// A key of -1 means this instance has not been written yet in this pass.
			val identity = identityCollection.getKey(newsItem3)
			if (identity != -1) {
				parcel.writeInt(identity)
			} else {
				// The new key goes first, so read can register the instance under the same key.
				parcel.writeInt(identityCollection.put(newsItem3))
				parcel.writeString(newsItem3.id)
				parcel.writeString(newsItem3.cmsId)
				parcel.writeString(newsItem3.type)
				parcel.writeFloat(newsItem3.published)
				parcel.writeFloat(newsItem3.updated)
				parcel.writeString(newsItem3.title)
				// Lists are written as a count followed by each element, and -1 stands for a null
				// list.
				if (newsItem3.leadItems == null) {
					parcel.writeInt(-1)
				} else {
					parcel.writeInt(newsItem3.leadItems.size)
					for (leadItem in newsItem3.leadItems) {
						`LeadItem$$Parcelable`.write(leadItem, parcel, flags, identityCollection)
					}
				}
				// Nested wrappers reuse the same collection, so objects shared across fields are
				// written once.
				`PromoTable$$Parcelable`.write(newsItem3.promoTable, parcel, flags, identityCollection)
				parcel.writeString(newsItem3.dateline)
				parcel.writeFloat(newsItem3.duration)
				parcel.writeString(newsItem3.body)
				if (newsItem3.byline == null) {
					parcel.writeInt(-1)
				} else {
					parcel.writeInt(newsItem3.byline.size)
					for (byline in newsItem3.byline) {
						`Byline$$Parcelable`.write(byline, parcel, flags, identityCollection)
					}
				}
				`Seo$$Parcelable`.write(newsItem3.seo, parcel, flags, identityCollection)
				parcel.writeString(newsItem3.link)
				`Meta$$Parcelable`.write(newsItem3.meta, parcel, flags, identityCollection)
				parcel.writeString(newsItem3.copyright)
				parcel.writeString(newsItem3.videoTitle)
				parcel.writeString(newsItem3.videoImageUrl)
				parcel.writeString(newsItem3.videoM3u8Url)
				parcel.writeString(newsItem3.videoMp4Url)
				parcel.writeString(newsItem3.imageUrl)
				// A Boolean? takes one or two ints: null is -1, true is 1 then 1, and false is 1
				// then 0.
				if (newsItem3.showAds == null) {
					parcel.writeInt(-1)
				} else {
					parcel.writeInt(1)
					parcel.writeInt(if (newsItem3.showAds!!) 1 else 0)
				}
				if (newsItem3.showFullscreenButton == null) {
					parcel.writeInt(-1)
				} else {
					parcel.writeInt(1)
					parcel.writeInt(if (newsItem3.showFullscreenButton!!) 1 else 0)
				}
			}
		}

		@JvmStatic
		fun read(parcel: Parcel, identityCollection: IdentityCollection): NewsItem3 {
			// The key is either one already seen in this read, pointing back to a built object, or
			// a new one followed by the fields.
			val identity = parcel.readInt()
			if (identityCollection.containsKey(identity)) {
				// A reserved key belongs to an object whose fields are still being read, so the
				// object refers to itself through a constructor argument that cannot exist yet.
				if (identityCollection.isReserved(identity)) {
					throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
				}
				return identityCollection.get(identity) as NewsItem3
			}
			// Reserving a slot before reading the fields is what lets the check above detect such
			// a loop.
			val nothing = identityCollection.reserve()
			// Fields typed non-null throw NullPointerException here if the parcel holds a null
			// string.
			val newsItem3_id_ = parcel.readString()!!
			val newsItem3_cmsId_ = parcel.readString()!!
			val newsItem3_type_ = parcel.readString()!!
			val newsItem3_published_ = parcel.readFloat()
			val newsItem3_updated_ = parcel.readFloat()
			val newsItem3_title_ = parcel.readString()!!
			var newsItem3_leadItems_: List<LeadItem>?
			val newsItem3_leadItems__Size_ = parcel.readInt()
			// Any negative size reads back as a null list, which the item gets as an empty one.
			if (newsItem3_leadItems__Size_ < 0) {
				newsItem3_leadItems_ = null
			} else {
				newsItem3_leadItems_ = ArrayList(newsItem3_leadItems__Size_)
				// A size of 0 makes this range empty, which gives an empty list.
				for (i in 0..newsItem3_leadItems__Size_ - 1) {
					val leadItem: LeadItem = `LeadItem$$Parcelable`.read(parcel, identityCollection)
					newsItem3_leadItems_.add(leadItem)
				}
			}
			val newsItem3_promoTable_ = `PromoTable$$Parcelable`.read(parcel, identityCollection)
			val newsItem3_dateline_ = parcel.readString()
			val newsItem3_duration_ = parcel.readFloat()
			val newsItem3_body_ = parcel.readString()!!
			var newsItem3_byline_: List<Byline>?
			val newsItem3_byline__Size_ = parcel.readInt()
			if (newsItem3_byline__Size_ < 0) {
				newsItem3_byline_ = null
			} else {
				newsItem3_byline_ = ArrayList(newsItem3_byline__Size_)
				for (i in 0..newsItem3_byline__Size_ - 1) {
					val byline: Byline = `Byline$$Parcelable`.read(parcel, identityCollection)
					newsItem3_byline_.add(byline)
				}
			}
			val newsItem3_seo_ = `Seo$$Parcelable`.read(parcel, identityCollection)
			val newsItem3_link_ = parcel.readString()!!
			val newsItem3_meta_ = `Meta$$Parcelable`.read(parcel, identityCollection)
			val newsItem3_copyright_ = parcel.readString()
			val newsItem3_videoTitle_ = parcel.readString()!!
			val newsItem3_videoImageUrl_ = parcel.readString()!!
			val newsItem3_videoM3u8Url_ = parcel.readString()!!
			val newsItem3_videoMp4Url_ = parcel.readString()!!
			val newsItem3_imageUrl_ = parcel.readString()!!
			var newsItem3_showAds_: Boolean?
			val newsItem3_showAds__Value_ = parcel.readInt()
			// A value of -1 means the field was null, and the writer puts nothing after it.
			if (newsItem3_showAds__Value_ < 0) {
				newsItem3_showAds_ = null
			} else {
				// The presence marker is followed by the actual value
				newsItem3_showAds_ = parcel.readInt() == 1
			}
			var newsItem3_showFullscreenButton_: Boolean?
			val newsItem3_showFullscreenButton__Value_ = parcel.readInt()
			if (newsItem3_showFullscreenButton__Value_ < 0) {
				newsItem3_showFullscreenButton_ = null
			} else {
				newsItem3_showFullscreenButton_ = parcel.readInt() == 1
			}
			// The arguments are positional and must follow the constructor's parameter order, and
			// null lists become empty ArrayLists.
			val newsItem3 = NewsItem3(newsItem3_id_, newsItem3_cmsId_, newsItem3_type_, newsItem3_published_, newsItem3_updated_, newsItem3_title_, newsItem3_leadItems_ ?: ArrayList(), newsItem3_promoTable_, newsItem3_dateline_, newsItem3_duration_, newsItem3_body_, newsItem3_byline_ ?: ArrayList(), newsItem3_seo_, newsItem3_link_, newsItem3_meta_, newsItem3_copyright_, newsItem3_videoTitle_, newsItem3_videoImageUrl_, newsItem3_videoM3u8Url_, newsItem3_videoMp4Url_, newsItem3_imageUrl_, newsItem3_showAds_, newsItem3_showFullscreenButton_)
			// Stores the instance under both the reserved slot and the read key, so later
			// back-references resolve to it.
			identityCollection.put(nothing, newsItem3)
			identityCollection.put(identity, newsItem3)
			return newsItem3
		}
	}
}
