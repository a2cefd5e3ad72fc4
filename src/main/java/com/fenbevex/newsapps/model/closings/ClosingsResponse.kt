/*
 * Closings feed answer; when the "closings" key is absent the list stays empty.
 */
package com.fenbevex.newsapps.model.closings

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ClosingsResponse(
    @Expose
    @SerializedName("closings")
    val closings: List<OrganizationClosing> = emptyList()
)
