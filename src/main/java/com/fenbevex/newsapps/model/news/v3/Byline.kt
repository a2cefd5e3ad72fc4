/*
 * Holds one author byline with link, name, email, title and affiliation strings mapped from JSON.
 * The no-argument constructor leaves every field empty, and withName returns a copy that, under
 * identity equality, never equals the original.
 */
package com.fenbevex.newsapps.model.news.v3

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import org.parceler.Parcel
import org.parceler.ParcelConstructor

@Parcel( value = Parcel.Serialization.BEAN)
data class Byline  @ParcelConstructor constructor(
    @Expose
    @SerializedName("link")
    val link: String? = "",

    @Expose
    @SerializedName("name")
    val name: String? = "",

    @Expose
    @SerializedName("email")
    val email: String? = "",

    @Expose
    @SerializedName("title")
    val title: String? = "",

    @Expose
    @SerializedName("affiliation")
    val affiliation: String? = ""
) {
    constructor() : this("")

    fun withName(name: String) = copy(name = name)

    // Identity equality; hashCode stays content based
    override fun equals(other: Any?): Boolean = super.equals(other)
}
