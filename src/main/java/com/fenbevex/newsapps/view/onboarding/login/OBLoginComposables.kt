/*
 * Renders the onboarding login screen: a back button, the station logo and a brand-named title
 * above a username/password form, with a rounded submit button in a second content slot. The
 * credentials sit in two remembered states shared by the form, the button and the retry effect,
 * and all three paths send the trimmed values to UserhubViewModel.login. The caller owns
 * keyboardHeightState and retryState; setting retryState to true asks for another login, after
 * which the effect sets it back to false. OverflowColumn receives both slots with the keyboard
 * height, spacer height, side margin and padding.
 */
package com.fenbevex.newsapps.view.onboarding.login

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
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
import com.fenbevex.newsapps.view.base.BackButton
import com.fenbevex.newsapps.view.base.NewsText
import com.fenbevex.newsapps.view.base.OverflowColumn
import com.fenbevex.newsapps.view.base.StationLogo
import com.fenbevex.newsapps.view.base.configuration
import com.fenbevex.newsapps.view.base.isTablet
import com.fenbevex.newsapps.view.base.standardSideMargin
import com.fenbevex.newsapps.view.base.vm
import com.fenbevex.newsapps.view.login.BaseLoginFormView
import com.fenbevex.newsapps.view.onboarding.login.delegate.OBLoginViewDelegate
import com.fenbevex.newsapps.viewmodel.userhub.UserhubViewModel

@Composable
fun OBLoginView(
    delegate: OBLoginViewDelegate,
    keyboardHeightState: MutableState<Int>,
    retryState: MutableState<Boolean>
) {
    val context = LocalContext.current
    val userhubViewModel by vm<UserhubViewModel>()
    val margin = standardSideMargin()
    // Tablets get 50dp and other devices 40dp; the value is passed as the last argument to
    // OverflowColumn.
    val padding = if (isTablet()) 50.dp else 40.dp
    // Resolved outside remember because remember's initializer cannot make composable calls such
    // as stringResource; only the first composition's value seeds buttonText.
    val initialButtonText = stringResource(R.string.ob_login_button_text)
    val submitButtonCd = stringResource(R.string.cd_submit_button)
    // Both fields start empty and survive recomposition; trimming happens only at login time, so
    // an entry of "  bob " is sent as "bob" while the field keeps its spaces.
    val username = remember { mutableStateOf("") }
    val password = remember { mutableStateOf("") }
    // Handed to BaseLoginFormView as shared state, and the button below reads it, so any label
    // change made through that state shows on the button.
    val buttonText = remember { mutableStateOf(initialButtonText) }
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Back navigation is left entirely to the delegate.
        BackButton { delegate.navigateBack() }
        // Passed to OverflowColumn; it is separate from the literal heights of the Spacers in the
        // first slot.
        val spacerHeight = 20.dp
        OverflowColumn(
            {
                Spacer(Modifier.fillMaxWidth().height(20.dp))
                StationLogo(modifier = Modifier.height(60.dp))
                Spacer(Modifier.fillMaxWidth().height(30.dp))
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                    modifier = Modifier
                ) {
                    // The title string is formatted with the station's brand name from
                    // configuration(), bold, 21sp and centred across the full width.
                    NewsText(
                        Modifier.fillMaxWidth(),
                        stringResource(
                            R.string.login_title,
                            configuration().stationDetails.brandName
                        ),
                        colorResource(R.color.color_on_primary),
                        21.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center
                    )
                }
                Spacer(Modifier.fillMaxWidth().height(20.dp))
                // hideSubmitButton is true because the button is drawn in the second slot; the
                // keyboard's done action (onSubmitClick) logs in like that button.
                BaseLoginFormView(
                    username = username,
                    password = password,
                    buttonText = buttonText,
                    isOnboarding = true,
                    onSubmitClick = { userhubViewModel.login(context, username.value.trim(), password.value.trim()) },
                    hideSubmitButton = true,
                )
            },
            {
                // Gap between the end of the form slot and the submit button.
                Spacer(Modifier.height(25.dp))
                // The submit button is drawn here instead of inside the form
                Button(
                    onClick = {
                        userhubViewModel.login(context, username.value.trim(), password.value.trim())
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(65.dp)
                        .semantics { contentDescription = submitButtonCd },
                    shape = RoundedCornerShape(40.dp),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = colorResource(R.color.color_accent_alt)
                    )
                ) {
                    Text(text = buttonText.value)
                }
            },
            keyboardHeightState,
            spacerHeight,
            margin,
            padding
        )
    }
    // Retries the login with the entered credentials once the caller requests it.
    LaunchedEffect(retryState.value) {
        // The effect is keyed on retryState.value, so it relaunches whenever the value changes,
        // including the reset to false below; this check keeps that relaunch from logging in a
        // second time. If retryState is already true on the first composition, login runs at once.
        if (retryState.value) {
            userhubViewModel.login(context, username.value.trim(), password.value.trim())
            // Resetting lets the caller request another retry later: setting true again changes
            // the key and relaunches the effect, while leaving it true would leave the key
            // unchanged.
            retryState.value = false
        }
    }
}
