/*
 * Carries the token set returned by a login call, with Gson mapping the capitalised JSON keys and
 * Parceler allowing it in Android bundles. refreshToken and idToken are var, so they may change
 * after parsing.
 */
package com.fenbevex.newsapps.model.userhub.v4.login

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import org.parceler.Parcel
import org.parceler.ParcelConstructor

@Parcel(Parcel.Serialization.BEAN)
data class AuthResult @ParcelConstructor constructor(
        @SerializedName("AccessToken")
        @Expose
        val accessToken: String = "",
        @SerializedName("ExpiresIn")
        @Expose
        val expiresIn: Int = 0,
        @SerializedName("TokenType")
        @Expose
        val tokenType: String = "",
        @SerializedName("RefreshToken")
        @Expose
        var refreshToken: String = "",
        @SerializedName("IdToken")
        @Expose
        var idToken: String = ""
)
