/*
 * Contract a login view uses to get its LoginDelegate, a shared retry flag, and forgot-password
 * and error callbacks.
 */
package com.fenbevex.newsapps.view.login.delegate

import androidx.compose.runtime.MutableState
import com.fenbevex.newsapps.fragment.login.delegate.LoginDelegate

interface LoginViewDelegate {
    fun loginDelegate(): LoginDelegate
    /**
     * Returned as Compose state, so writes recompose whoever reads it.
     */
    fun retryState(): MutableState<Boolean>
    fun forgotPasswordButtonPressed()
    fun onError(exception:Exception)
}
