/*
 * Shows the login form and passes the user's actions to a LoginViewDelegate. Email, password and
 * button text are remembered state objects handed to BaseLoginFormView, so the form edits them and
 * the callbacks read current values. A retry flag from the delegate repeats the login and is then
 * cleared.
 */
package com.fenbevex.newsapps.view.login

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.view.base.configuration
import com.fenbevex.newsapps.view.base.standardSideMargin
import com.fenbevex.newsapps.view.login.delegate.LoginViewDelegate

@Composable
fun LoginView(delegate: LoginViewDelegate) {

    // Read outside remember because remember's initializer is not composable; only the first value
    // seeds buttonText.
    val submitButtonText = stringResource(R.string.submit_button_text)
    // The state object, not its value, is passed on, so the form's input edits reach the login
    // calls.
    val email = remember { mutableStateOf("") }
    val password = remember { mutableStateOf("") }
    val buttonText = remember { mutableStateOf(submitButtonText) }

    // Its value keys the LaunchedEffect below, which also writes it.
    val retryState = delegate.retryState()
    val sideMargin = standardSideMargin()

    Box(modifier = Modifier.padding(top = 30.dp)) {
        BaseLoginFormView(
            titleText = stringResource(R.string.login_title, configuration().stationDetails.brandName),
            username = email,
            password = password,
            buttonText = buttonText,
            sideMargin = sideMargin,
            forgotPasswordButtonPressed = {
                delegate.forgotPasswordButtonPressed()
            },
            onSubmitClick = {
                delegate.loginDelegate().login(email = email.value, password = password.value)
            }
        )
    }

    // Repeat the login with the current input when the delegate asks for a retry
    LaunchedEffect(retryState.value) {
        // The effect also runs on first composition and after the reset, so this check stops those
        // runs from logging in.
        if (retryState.value) {
            delegate.loginDelegate().login(email = email.value, password = password.value)
            // Clearing the flag changes the key, so a later true restarts the effect and retries
            // again.
            retryState.value = false
        }
    }

}
