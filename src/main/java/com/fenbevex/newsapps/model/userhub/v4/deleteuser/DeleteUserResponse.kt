package com.fenbevex.newsapps.model.userhub.v4.deleteuser

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Defaults to error=true, so a body missing "error" is treated as a failed delete.
 */
data class DeleteUserResponse(
    @SerializedName("error")
    @Expose
    val error: Boolean = true
)
