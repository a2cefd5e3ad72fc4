/*
 * Gson model of the login reply, mapping the JSON keys "error", "response" and
 * "AuthenticationResult". Parceler rebuilds it through the annotated constructors.
 */
package com.fenbevex.newsapps.model.userhub.v4.login

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import org.parceler.Parcel
import org.parceler.ParcelConstructor

@Parcel(Parcel.Serialization.BEAN)
data class LoginResponse @ParcelConstructor constructor(
        @SerializedName("error")
        @Expose
        val error: Boolean = true,
        @SerializedName("response")
        @Expose
        var response: Response? = null) {

    /**
     * Holds the AuthResult, which is null when the constructor is called without arguments.
     */
    @Parcel(Parcel.Serialization.BEAN)
    data class Response @ParcelConstructor constructor(
            @SerializedName("AuthenticationResult")
            @Expose
            var result: AuthResult? = null)
}
