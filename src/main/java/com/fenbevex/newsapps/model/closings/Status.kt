/*
 * Gson-mapped title and state pair whose equality ignores case on both fields, with a hash that
 * stays consistent with that rule.
 */
package com.fenbevex.newsapps.model.closings

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Status(
    @Expose
    @SerializedName("title")
    var title: String,
    @Expose
    @SerializedName("state")
    val state: String
) {

    override fun equals(other: Any?): Boolean {
        return if (other is Status) {
            val otherTitle = other.title
            val otherState = other.state

            title.equals(otherTitle, true) && state.equals(otherState, true)
        } else {
            false
        }
    }

    /**
     * Hashes case-folded strings, so Status values that differ only in case hash alike.
     */
    override fun hashCode(): Int {
        var result = title.caseInsensitiveHashCode()
        // Combines the two hashes with the usual multiplier; for example, a title hash of 5 and a
        // state hash of 7 give 31*5+7 = 162.
        result = 31 * result + state.caseInsensitiveHashCode()
        return result
    }
}
