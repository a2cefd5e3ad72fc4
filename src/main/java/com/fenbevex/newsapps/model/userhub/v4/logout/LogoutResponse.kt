/*
 * Gson model of the logout reply with a single "error" flag that defaults to true. Parceler
 * constructs it through the annotated constructor.
 */
package com.fenbevex.newsapps.model.userhub.v4.logout

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import org.parceler.Parcel
import org.parceler.ParcelConstructor

@Parcel(Parcel.Serialization.BEAN)
data class LogoutResponse @ParcelConstructor constructor(
        @SerializedName("error")
        @Expose
        val error: Boolean  = true){
}
