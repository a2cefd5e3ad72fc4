/*
 * Builds the registration screen in Compose. The username, password and confirmation text live in
 * remembered state and are rendered through BaseLoginFormView. The form is submitted either from
 * the form's submit action or when the delegate's retry flag turns true. Submission either passes
 * the trimmed values to the delegate's registration or reports a PasswordMismatchException through
 * onError.
 */
package com.fenbevex.newsapps.view.login

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.utils.login.PasswordMismatchException
import com.fenbevex.newsapps.view.base.standardSideMargin
import com.fenbevex.newsapps.view.login.delegate.RegistrationViewDelegate

@Composable
fun RegistrationView(delegate: RegistrationViewDelegate) {
    val submitText = stringResource(R.string.submit_button_text)
    val usernameState = remember { mutableStateOf("") }
    val passwordState = remember { mutableStateOf("") }
    val confirmPasswordState = remember { mutableStateOf("") }
    // The text is read outside remember because stringResource is composable and remember's lambda
    // is not.
    val submitButtonText = remember { mutableStateOf(submitText) }
    val onEditorAction = {
        submit(delegate, usernameState, passwordState, confirmPasswordState)
    }

    // Keying the effect below on this value relaunches it every time the delegate flips the flag.
    val retry = delegate.retryState()
    val horizontalMargin = standardSideMargin()

    Box(modifier = Modifier.padding(top = 30.dp)) {
        BaseLoginFormView(
            username = usernameState,
            password = passwordState,
            confirmPassword = confirmPasswordState,
            buttonText = submitButtonText,
            onSubmitClick = onEditorAction,
            sideMargin = horizontalMargin,
            topImageHeight = 45.dp
        )
    }

    // Re-submits the form when the delegate requests a retry.
    LaunchedEffect(key1 = retry.value) {
        // The effect also runs on first composition and after the reset to false, and this check
        // makes those runs do nothing.
        if (retry.value) {
            submit(delegate, usernameState, passwordState, confirmPasswordState)
            // The reset lets a later true trigger another submit. For example, false→true submits
            // and sets the flag back to false, and the relaunch that follows skips.
            retry.value = false
        }
    }
}

private fun submit(
    delegate: RegistrationViewDelegate,
    usernameState: MutableState<String>,
    passwordState: MutableState<String>,
    confirmPasswordState: MutableState<String>
) {
    val password = passwordState.value
    // The check compares exact text, so "abc" against "abc " goes to onError.
    if (password == confirmPasswordState.value) {
        val username = usernameState.value.trim()
        delegate.registrationDelegate().register(
            username = username,
            password = password.trim()
        )
    } else {
        delegate.onError(PasswordMismatchException())
    }
}
