/*
 * Holds the list of video shelves mapped from the JSON shelves key. Parceler builds it through the
 * annotated constructor, and the no-argument one starts with an empty list.
 */
package com.fenbevex.newsapps.model.news

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import org.parceler.Parcel
import org.parceler.ParcelConstructor

@Parcel(value = Parcel.Serialization.BEAN)
data class VideoShelves @ParcelConstructor constructor(

	@Expose
	@SerializedName("shelves")
	var shelves: List<VideoShelf> = arrayListOf()

) {
	constructor() : this(arrayListOf())

	// Identity equality; hashCode stays content based
	override fun equals(other: Any?): Boolean = super.equals(other)
}
