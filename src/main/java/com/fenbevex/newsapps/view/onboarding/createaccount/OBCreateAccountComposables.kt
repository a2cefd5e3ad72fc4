/*
 * Onboarding screen for creating an account. It keeps the username, password and confirmation as
 * remembered Compose state and lays them out under a back button, logo and headline. A submit
 * button sits in the overflow column's actions area. Submitting compares the password with its
 * confirmation: on a match the trimmed values go to the userhub view model's register, otherwise
 * the error handler receives a password-mismatch exception with the shared alert dialog state. A
 * caller can set retryState to true to replay the same submit with whatever the fields currently
 * hold.
 */
package com.fenbevex.newsapps.view.onboarding.createaccount

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.utils.login.AuthErrorHandler
import com.fenbevex.newsapps.utils.login.PasswordMismatchException
import com.fenbevex.newsapps.view.base.AlertDialogState
import com.fenbevex.newsapps.view.base.BackButton
import com.fenbevex.newsapps.view.base.NavigationDelegate
import com.fenbevex.newsapps.view.base.NewsText
import com.fenbevex.newsapps.view.base.OverflowColumn
import com.fenbevex.newsapps.view.base.StationLogo
import com.fenbevex.newsapps.view.base.configuration
import com.fenbevex.newsapps.view.base.isTablet
import com.fenbevex.newsapps.view.base.standardSideMargin
import com.fenbevex.newsapps.view.base.vm
import com.fenbevex.newsapps.view.login.BaseLoginFormView
import com.fenbevex.newsapps.viewmodel.userhub.UserhubViewModel
import com.fenbevex.userhub.model.UserHubRegisterOptions

@Composable
fun OBCreateAccountView(
    navigationDelegate: NavigationDelegate,
    keyboardHeightState: MutableState<Int>,
    alertDialogState: AlertDialogState,
    retryState: MutableState<Boolean>
) {
    // Read here during composition because submit needs a Context but runs from click callbacks
    // and the retry effect, where LocalContext cannot be read.
    val context = LocalContext.current
    val userhubViewModel by vm<UserhubViewModel>()
    val brandName = configuration().stationDetails.brandName
    // Bottom padding under the actions area: 50 dp on tablets, 40 dp otherwise.
    val footerPadding = if (isTablet()) 50.dp else 40.dp
    val sideMargin = standardSideMargin()
    val buttonText = stringResource(R.string.ob_create_account_button_text)
    val submitButtonCD = stringResource(R.string.cd_submit_button)
    // These three states survive recomposition through remember and are passed to
    // BaseLoginFormView, while submit reads their .value only at the moment it runs, so it always
    // uses the current text.
    val usernameState = remember { mutableStateOf("") }
    val passwordState = remember { mutableStateOf("") }
    val confirmPasswordState = remember { mutableStateOf("") }
    // Seeded with the resource string; the same state object goes to the form view and is what the
    // actions Button renders, so any change to its value shows on the button.
    val buttonTextState = remember { mutableStateOf(buttonText) }
    // One lambda is shared by the form view, the actions button and the retry effect, so every
    // path runs the same mismatch check and register call.
    val onSubmitClick = {
        submit(
            context,
            userhubViewModel,
            alertDialogState,
            usernameState,
            passwordState,
            confirmPasswordState
        )
        Unit
    }

    Column(
        Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Back navigation is left entirely to the delegate; no field state is cleared here.
        val onBackClick = { navigationDelegate.navigateBack() }
        BackButton(onClick = onBackClick)

        // The form is given hideSubmitButton = true, so the only visible submit control is the
        // Button passed as actions. The keyboard height and paddings go through to OverflowColumn
        // unchanged.
        OverflowColumn(
            contents = {
                Spacer(modifier = Modifier
                    .fillMaxWidth()
                    .height(20.dp))
                StationLogo(modifier = Modifier.height(60.dp))
                Spacer(modifier = Modifier
                    .fillMaxWidth()
                    .height(20.dp))
                NewsText(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(R.string.ob_create_account_text, brandName),
                    color = colorResource(R.color.color_on_primary),
                    fontSize = 21.sp,
                    textAlign = TextAlign.Center,
                    fontWeight = FontWeight.Bold
                    )
                Spacer(modifier = Modifier
                    .fillMaxWidth()
                    .height(20.dp))
                BaseLoginFormView(
                    username = usernameState,
                    password = passwordState,
                    confirmPassword = confirmPasswordState,
                    buttonText = buttonTextState,
                    isOnboarding = true,
                    hideSubmitButton = true,
                    onSubmitClick = onSubmitClick
                )
            },
            actions = {
                Button(
                    onClick = onSubmitClick,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 20.dp)
                        .height(65.dp)
                        .semantics { contentDescription = submitButtonCD },
                    shape = RoundedCornerShape(40.dp),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = colorResource(id = R.color.color_accent_alt)
                    ),
                ) {
                    Text(
                        text = buttonTextState.value,
                    )
                }
            },
            keyboardHeightState = keyboardHeightState,
            actionsTopPadding = 25.dp,
            sideMargin = sideMargin,
            actionsBottomPadding = footerPadding
        )
    }
    // Re-submits the form when a retry is requested, then clears the request
    LaunchedEffect(retryState.value) {
        // The effect is keyed on retryState.value, so it restarts on every change, including the
        // one its own reset causes. This check keeps that second run, which sees false, from
        // submitting twice.
        if (retryState.value) {
            onSubmitClick()
            retryState.value = false
        }
    }
}

/**
 * The comparison uses the untrimmed values, but register receives trimmed ones. For example, a
 * password of "abc " and a confirmation of "abc" are reported as a mismatch, while matching "abc "
 * pairs register with "abc".
 */
private fun submit(
    context: Context,
    userhubViewModel: UserhubViewModel,
    alertDialogState: AlertDialogState,
    usernameState: MutableState<String>,
    passwordState: MutableState<String>,
    confirmPasswordState: MutableState<String>
) {

    if (passwordState.value == confirmPasswordState.value) {
        userhubViewModel.register(
            context,
            UserHubRegisterOptions(usernameState.value.trim(), passwordState.value.trim())
        )
    }
    else {
        // On a mismatch, register is never called; the handler is given the exception and the
        // shared alertDialogState instead.
        AuthErrorHandler.error(
            context,
            PasswordMismatchException(),
            alertDialogState
        )
    }
}
