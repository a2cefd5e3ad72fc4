/*
 * Flattens a Sections object into an Android Parcel and rebuilds it. It hands each list element to
 * the matching element wrapper, and all of them share one IdentityCollection. A repeated instance
 * is therefore written once and then referenced by its id. Reading must take the same order as
 * writing: the id, then tabs, carousel and tools, each as a count followed by its elements.
 */
package com.fenbevex.newsapps.model.sections.v3

import android.os.Parcel
import android.os.Parcelable
import org.parceler.IdentityCollection
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

open class `Sections$$Parcelable`(private val sections: Sections?) : Parcelable, ParcelWrapper<Sections> {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A fresh IdentityCollection per top-level write means ids are only shared within this one
        // parcel.
        write(sections, dest, flags, IdentityCollection())
    }

    override fun getParcel(): Sections? {
        return sections
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`Sections$$Parcelable`> = object : Parcelable.Creator<`Sections$$Parcelable`> {
            override fun createFromParcel(source: Parcel?): `Sections$$Parcelable` {
                // Reading also starts a new IdentityCollection, so ids resolve against what this
                // parcel itself contains.
                return `Sections$$Parcelable`(read(source, IdentityCollection()))
            }

            override fun newArray(size: Int): Array<`Sections$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun write(`object`: Sections?, dest: Parcel?, flags: Int, collection: IdentityCollection?) {
            // A result other than -1 means this instance was already written earlier in the
            // parcel. Only its id is emitted, so a shared instance is not serialized twice.
            val id = collection!!.getKey(`object`)
            if (id != -1) {
                dest!!.writeInt(id)
                return
            }
            // put registers the instance and returns its new id. That id leads the record, so a
            // later reference can point back to it.
            dest!!.writeInt(collection.put(`object`))
            // A count of -1 encodes a null list; otherwise the size comes first. For example,
            // three tools write 3 and then three tool records.
            if (`object`!!.newsTabs == null) {
                dest.writeInt(-1)
            } else {
                dest.writeInt(`object`.newsTabs.size)
                for (newsTabs in `object`.newsTabs)
                    // Nested writes receive the same collection, so a tab that recurs anywhere in
                    // the graph is written as a back-reference.
                    `NewsTab$$Parcelable`.write(newsTabs, dest, flags, collection)
            }
            if (`object`.carousel == null) {
                dest.writeInt(-1)
            } else {
                dest.writeInt(`object`.carousel.size)
                for (carousel in `object`.carousel)
                    `CarouselItem$$Parcelable`.write(carousel, dest, flags, collection)
            }
            if (`object`.tools == null) {
                dest.writeInt(-1)
            } else {
                dest.writeInt(`object`.tools.size)
                for (tools in `object`.tools) {
                    `CustomTool$$Parcelable`.write(tools, dest, flags, collection)
                }
            }

        }

        @JvmStatic
        fun read(parcel: Parcel?, collection: IdentityCollection?): Sections {
            // The leading int is either an id already seen in this parcel, which is a
            // back-reference, or the id of a new record that follows.
            val existingId = parcel!!.readInt()
            if (collection!!.containsKey(existingId)) {
                // A reserved id belongs to an object still being built, and a constructor-built
                // object cannot refer to itself. This case is therefore reported instead of
                // returning a half-built instance.
                if (collection.isReserved(existingId))
                    throw ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                return collection.get(existingId) as Sections
            }
            // The slot is reserved before the children are read, so a child that points back to
            // this object hits the reserved check above.
            val reservationId = collection.reserve()
            val sections: Sections
            var newsTabs: ArrayList<NewsTab>? = null
            // The lists are read in the same tabs, carousel, tools order that write used; a
            // mismatch would misalign every later int.
            val newsTabsSize = parcel.readInt()
            if (newsTabsSize < 0) {
                newsTabs = null
            } else {
                newsTabs = ArrayList<NewsTab>(newsTabsSize)
                for (newsTabsItem in 0 until newsTabsSize)
                    newsTabs.add(`NewsTab$$Parcelable`.read(parcel, collection))
            }
            var carousel: ArrayList<CarouselItem>? = null
            val carouselSize = parcel.readInt()
            if (carouselSize < 0) {
                carousel = null
            } else {
                carousel = ArrayList<CarouselItem>(carouselSize)
                for (carouselItem in 0 until carouselSize)
                    carousel.add(`CarouselItem$$Parcelable`.read(parcel, collection))
            }
            var tools: ArrayList<CustomTool>? = null
            val toolsSize = parcel.readInt()
            if (toolsSize < 0) {
                tools = null
            } else {
                tools = ArrayList<CustomTool>(toolsSize)
                for (toolsItem in 0 until toolsSize)
                    tools.add(`CustomTool$$Parcelable`.read(parcel, collection))
            }
            sections = Sections(newsTabs!!, carousel!!, tools!!)
            // The finished object is stored under both the reserved slot and the parcel's id, so
            // later back-references to either resolve to it.
            collection.put(reservationId, sections)
            collection.put(existingId, sections)
            return sections
        }

    }
}
