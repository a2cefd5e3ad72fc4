/*
 * Maps each sign-in outcome, including skipping it, to the analytics action it is reported under.
 */
package com.fenbevex.newsapps.model.analytics.types

import com.fenbevex.newsapps.model.analytics.manager.Analytics

enum class LoginType(val action: String) {
    EMAIL_LOGIN(Analytics.ACTION_EMAIL_LOGIN),
    REGISTRATION(Analytics.ACTION_REGISTRATION),
    SKIP(Analytics.ACTION_LOGIN_REGISTRATION_SKIP)
}
