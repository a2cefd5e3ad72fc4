/*
 * Builds the sign-in and registration forms from one column of optional pieces: logo, title, email
 * and password fields, then either a confirm-password field or a forgot-password link, and finally
 * the submit button. Field text lives in MutableState objects owned by the caller. Typing writes
 * straight into them, and the caller reads them when onSubmitClick runs, whether that call comes
 * from the button or from the keyboard's done action on the last field. buttonText is also a
 * state, so the caller can relabel the button without rebuilding the form.
 */
package com.fenbevex.newsapps.view.login

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.utils.login.ForgotPasswordAction
import com.fenbevex.newsapps.view.base.NewsText
import com.fenbevex.newsapps.view.base.StationLogo

/**
 * Email and password form shared by sign in and registration; a confirmPassword state makes it the
 * registration form (no forgot-password link). The keyboard's done action submits like the button.
 * Onboarding pages scroll the form inside their own column, so only the other hosts scroll it here.
 */
@Composable
fun BaseLoginFormView(
    username: MutableState<String>,
    password: MutableState<String>,
    buttonText: MutableState<String>,
    confirmPassword: MutableState<String>? = null,
    titleText: String? = null,
    topImageHeight: Dp? = null,
    sideMargin: Dp = 0.dp,
    isOnboarding: Boolean = false,
    hideSubmitButton: Boolean = false,
    forgotPasswordButtonPressed: () -> Unit = ForgotPasswordAction(LocalContext.current),
    onSubmitClick: () -> Unit,
) {
    val textColor = colorResource(R.color.color_on_primary)
    // Compose rejects a vertical scroll nested in another vertically scrolling parent, because it
    // would be measured with unbounded height. When onboarding provides the scroll, this is
    // therefore an empty Modifier.
    val scroll = if (isOnboarding) Modifier else Modifier.verticalScroll(rememberScrollState())
    // The scroll is applied before the padding, so the side margin sits inside the scrolling
    // content rather than around the viewport.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .then(scroll)
            .padding(horizontal = sideMargin),
        horizontalAlignment = Alignment.Start
    ) {
        // A null height leaves out both the logo and its 20dp gap. The height sizes only the logo.
        topImageHeight?.let {
            StationLogo(modifier = Modifier.height(it).align(Alignment.CenterHorizontally))
            Spacer(Modifier.fillMaxWidth().height(20.dp))
        }
        // The title and its 20dp spacer appear together, and only when a title is given.
        titleText?.let {
            NewsText(
                modifier = Modifier.fillMaxWidth(),
                text = it,
                color = textColor,
                fontSize = 21.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
            Spacer(Modifier.fillMaxWidth().height(20.dp))
        }
        LoginTextField(username, stringResource(R.string.email_hint), KeyboardType.Email, ImeAction.Next)
        Spacer(Modifier.height(15.dp))
        // On sign in, password is the last field, so it gets Done and submits. On registration it
        // gets Next and moves focus to confirm password, whose Done submits instead.
        val passwordAction = if (confirmPassword == null) ImeAction.Done else ImeAction.Next
        // onSubmitClick is passed even when the action is Next. LoginTextField calls it only from
        // onDone, so it fires only when this field shows Done.
        LoginTextField(password, stringResource(R.string.password_hint), KeyboardType.Password, passwordAction, onSubmitClick)
        if (confirmPassword != null) {
            Spacer(Modifier.height(15.dp))
            LoginTextField(
                confirmPassword,
                stringResource(R.string.confirm_password_hint),
                KeyboardType.Password,
                ImeAction.Done,
                onSubmitClick
            )
        } else {
            // This link appears only on the sign-in form. Unless the caller overrides it, it runs
            // a ForgotPasswordAction built from the current context.
            TextButton(onClick = forgotPasswordButtonPressed) {
                NewsText(
                    text = stringResource(R.string.forgot_password),
                    color = colorResource(R.color.color_accent_alt),
                    fontSize = 15.sp,
                    fontWeight = FontWeight.SemiBold
                )
            }
        }
        // hideSubmitButton drops only the button and its 25dp gap. The done key on the last field
        // still calls onSubmitClick.
        if (!hideSubmitButton) {
            Spacer(Modifier.height(25.dp))
            Button(
                onClick = onSubmitClick,
                modifier = Modifier.fillMaxWidth().height(65.dp),
                shape = RoundedCornerShape(40.dp),
                colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(R.color.color_accent_alt))
            ) {
                // buttonText.value is read during composition, so assigning a new label to the
                // state relabels the button.
                Text(text = buttonText.value)
            }
        }
    }
}

/**
 * One outlined field; password fields hide their text, and the done action runs onDone.
 */
@Composable
private fun LoginTextField(
    state: MutableState<String>,
    label: String,
    keyboardType: KeyboardType,
    imeAction: ImeAction,
    onDone: () -> Unit = {}
) {
    // Focused parts use the alternate accent colour, while unfocused parts use on-primary and hint
    // colours, so focus shows on the border and the label.
    val textColor = colorResource(R.color.color_on_primary)
    val accent = colorResource(R.color.color_accent_alt)
    // The field is bound to state: each edit replaces state.value, and the next composition shows
    // the new text.
    OutlinedTextField(
        value = state.value,
        onValueChange = { state.value = it },
        modifier = Modifier.fillMaxWidth(),
        label = { Text(label) },
        singleLine = true,
        visualTransformation = if (keyboardType == KeyboardType.Password) {
            // Masking is chosen from the keyboard type, so every field given KeyboardType.Password
            // is hidden, confirm password included.
            PasswordVisualTransformation()
        } else {
            VisualTransformation.None
        },
        keyboardOptions = KeyboardOptions(keyboardType = keyboardType, imeAction = imeAction),
        keyboardActions = KeyboardActions(onDone = { onDone() }),
        colors = TextFieldDefaults.outlinedTextFieldColors(
            textColor = textColor,
            cursorColor = accent,
            focusedBorderColor = accent,
            unfocusedBorderColor = textColor,
            focusedLabelColor = accent,
            unfocusedLabelColor = colorResource(R.color.color_text_hint)
        )
    )
}
