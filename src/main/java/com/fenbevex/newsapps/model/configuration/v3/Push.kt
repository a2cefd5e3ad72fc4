package com.fenbevex.newsapps.model.configuration.v3

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Push segments service and the search URL a pushed story link is looked up with.
 */
class Push(
    @Expose
    @SerializedName("endpoint")
    var endpoint: String = "",

    @Expose
    @SerializedName("token")
    var token: String = "",

    @Expose
    @SerializedName("itembylink")
    var itemByLink: String = ""
)
