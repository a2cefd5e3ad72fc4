package com.fenbevex.newsapps.model.configuration.v3

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Account service host and environment, see Urls.userhub().
 */
class Userhub(
    @Expose
    @SerializedName("host")
    var host: String = "",

    @Expose
    @SerializedName("environment")
    var environment: String = ""
)
