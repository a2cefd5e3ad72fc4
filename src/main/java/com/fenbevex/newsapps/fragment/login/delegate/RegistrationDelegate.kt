package com.fenbevex.newsapps.fragment.login.delegate

/**
 * Creates an account with the entered email (username) and password.
 */
interface RegistrationDelegate {
    /**
     * Both are non-null here, but either may still be an empty string.
     */
    fun register(username: String, password: String)
}
