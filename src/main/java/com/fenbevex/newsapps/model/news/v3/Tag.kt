/*
 * Gson-mapped tag holding only a name, which is empty until set.
 */
package com.fenbevex.newsapps.model.news.v3

import com.google.gson.annotations.SerializedName

import org.parceler.Parcel

@Parcel(Parcel.Serialization.BEAN)
class Tag {

    @SerializedName("name")
    var name: String = ""

}
