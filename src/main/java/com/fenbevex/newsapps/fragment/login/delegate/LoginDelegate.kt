package com.fenbevex.newsapps.fragment.login.delegate

/**
 * Signs in with the entered email and password.
 */
interface LoginDelegate {
    /**
     * Either value may be null; implementations must handle a missing email or password.
     */
    fun login(email: String?, password: String?)
}
