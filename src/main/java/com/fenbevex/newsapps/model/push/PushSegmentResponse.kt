package com.fenbevex.newsapps.model.push

import com.google.gson.annotations.SerializedName

/**
 * One segment of the push segments service (push.endpoint).
 */
class PushSegmentResponse(
    @SerializedName("display_name")
    val displayName: String = "",

    @SerializedName("tag")
    val tag: String = ""
)
