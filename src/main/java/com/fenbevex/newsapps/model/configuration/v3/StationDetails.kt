/*
 * Station branding, call letters, site address, feedback address and image references, mapped from
 * configuration JSON by Gson. Every property has a default, so Kotlin also generates a no-argument
 * constructor, and a key missing from the JSON keeps its empty-string value.
 */
package com.fenbevex.newsapps.model.configuration.v3

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * These private keys are the JSON wire names. Renaming a Kotlin property leaves serialization
 * unchanged, but editing a key here breaks parsing of existing payloads.
 */
private const val JSON_KEY_BRAND_NAME = "brand-name"
private const val JSON_KEY_CALL_LETTERS = "call-letters"
private const val JSON_KEY_DEFAULT_IMAGE = "default-image"
private const val JSON_KEY_DEFAULT_IMAGE_LIVE_STREAM = "default-livestream-image"
private const val JSON_KEY_FEEDBACK_EMAIL = "feedback-email"
private const val JSON_KEY_STATION_URL = "station-url"
private const val JSON_KEY_WATCH_MORE_IMAGE = "watch-more-image"

/**
 * All fields are mutable vars, so a parsed instance can be changed in place after loading.
 */
data class StationDetails(
    @SerializedName(JSON_KEY_BRAND_NAME)
    @Expose
    var brandName: String = "",

    @SerializedName(JSON_KEY_CALL_LETTERS)
    @Expose
    var callLetters: String = "",

    @SerializedName(JSON_KEY_STATION_URL)
    @Expose
    var url: String = "",

    @SerializedName(JSON_KEY_FEEDBACK_EMAIL)
    @Expose
    var feedbackEmail: String = "",

    @SerializedName(JSON_KEY_DEFAULT_IMAGE)
    @Expose
    var defaultImage: String = "",

    @SerializedName(JSON_KEY_DEFAULT_IMAGE_LIVE_STREAM)
    @Expose
    var defaultLiveStreamImage: String = "",

    @SerializedName(JSON_KEY_WATCH_MORE_IMAGE)
    @Expose
    var watchMoreImage: String = ""
)
