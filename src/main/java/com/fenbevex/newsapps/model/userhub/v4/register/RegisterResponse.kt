/*
 * Holds a register call's result as parsed by Gson from the "error" and "response" keys. It is
 * marked for Parceler bean serialization, which the wrapper classes carry through Android Parcels.
 */
package com.fenbevex.newsapps.model.userhub.v4.register

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import org.parceler.Parcel
import org.parceler.ParcelConstructor

@Parcel(Parcel.Serialization.BEAN)
data class RegisterResponse @ParcelConstructor constructor(
        @SerializedName("error") @Expose val error: Boolean = true,
        @SerializedName("response") @Expose var response: Response? = null) {

    /**
     * The JSON key "sub" is read into uref, which defaults to an empty string.
     */
    @Parcel(Parcel.Serialization.BEAN)
    data class Response @ParcelConstructor constructor(
            @SerializedName("sub") @Expose var uref: String = "")
}
