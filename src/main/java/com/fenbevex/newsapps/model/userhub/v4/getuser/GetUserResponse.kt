/*
 * Holds a user lookup reply that Gson fills from its JSON keys and Parceler can pass between
 * Android components. All parameters have defaults, so a value built without arguments has error
 * true and no response.
 */
package com.fenbevex.newsapps.model.userhub.v4.getuser

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import org.parceler.Parcel
import org.parceler.ParcelConstructor

@Parcel(Parcel.Serialization.BEAN)
data class GetUserResponse @ParcelConstructor constructor(
        @SerializedName("error")
        @Expose
        val error: Boolean = true,
        @SerializedName("response")
        @Expose
        var response: Response? = null
) {
    /**
     * Holds the nested user fields; uref is filled from the JSON key sub.
     */
    @Parcel(Parcel.Serialization.BEAN)
    data class Response @ParcelConstructor constructor(
            @SerializedName("sub")
            @Expose
            val uref: String = "",
            @SerializedName("email_verified")
            @Expose
            val emailVerified: Boolean = false,
            @SerializedName("email")
            @Expose
            val email: String = ""
    )
}
