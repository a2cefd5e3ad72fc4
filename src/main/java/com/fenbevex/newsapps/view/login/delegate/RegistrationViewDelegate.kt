/*
 * Contract a registration view uses to get its RegistrationDelegate, a shared retry flag and an
 * error callback.
 */
package com.fenbevex.newsapps.view.login.delegate

import androidx.compose.runtime.MutableState
import com.fenbevex.newsapps.fragment.login.delegate.RegistrationDelegate

interface RegistrationViewDelegate {
    fun registrationDelegate(): RegistrationDelegate
    /**
     * Returned as Compose state, so writes recompose whoever reads it.
     */
    fun retryState(): MutableState<Boolean>
    fun onError(exception:Exception)

}
