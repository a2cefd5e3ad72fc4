/*
 * Gson model of one organization's closing, holding the Organization, a Status, a message, an
 * active flag and an expiration string, with fluent setters that return the same instance.
 */
package com.fenbevex.newsapps.model.closings

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class OrganizationClosing {

    @Expose
    @SerializedName("organization")
    var organization: Organization = Organization()

    @Expose
    @SerializedName("status")
    val status: Status = Status("", "")

    @Expose
    @SerializedName("message")
    var message: String = ""

    @Expose
    @SerializedName("is_active")
    var isActive: Boolean = false

    @Expose
    @SerializedName("expiration")
    val expiration: String = ""

    fun withOrg(org: Organization): OrganizationClosing {
        organization = org
        return this
    }

    fun withMessage(message: String): OrganizationClosing {
        this.message = message
        // Also copies the message into status.title, so setting it this way keeps the two in step.
        status.title = message
        return this
    }

}
