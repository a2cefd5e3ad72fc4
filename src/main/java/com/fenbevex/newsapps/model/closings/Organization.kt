package com.fenbevex.newsapps.model.closings

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Organization {

    @Expose
    @SerializedName("uuid")
    var uuid: String = ""

    @Expose
    @SerializedName("name")
    var name: String = ""

    @Expose
    @SerializedName("active")
    var isActive: Boolean = false

    /**
     * Names compare case-insensitively and uuid is ignored, so two organizations with different
     * uuids can be equal.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is Organization) {
            val otherActive = other.isActive
            val otherName = other.name

            otherName.equals(name, true) && otherActive == isActive
        } else {
            false
        }
    }

    /**
     * Uses a case-insensitive name hash, so equal objects differing only in name case hash
     * the same.
     */
    override fun hashCode(): Int {
        val nameHash = name.caseInsensitiveHashCode()
        return if (isActive) nameHash + 1 else nameHash
    }

    fun withName(name: String): Organization {
        this.name = name
        return this
    }

}

/**
 * Folds each character as equals(other, ignoreCase = true) compares it, so strings equal ignoring
 * case hash the same.
 */
internal fun String.caseInsensitiveHashCode(): Int =
    map { Character.toLowerCase(Character.toUpperCase(it)) }.hashCode()
