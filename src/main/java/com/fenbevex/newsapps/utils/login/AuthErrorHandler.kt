/*
 * Turns a sign in or registration exception into a message and buttons and shows them through the
 * given AlertDialogState. The exception type picks a string resource; unmapped types fall back to
 * their own message or to a generic one.
 */
package com.fenbevex.newsapps.utils.login

import android.content.Context
import androidx.compose.runtime.MutableState
import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.view.base.AlertDialogState
import com.fenbevex.newsapps.view.base.NewsDialogButton
import com.fenbevex.userhub.model.exceptions.AlreadyExistingUserException
import com.fenbevex.userhub.model.exceptions.NoUserFoundException

/**
 * Shows sign in and registration errors in the screen's alert dialog.
 */
object AuthErrorHandler {

    /**
     * With a retry state, errors that may pass on a second try (no network, server status, unknown)
     * get a Retry button that sets it to true; the screen then sends the request again.
     */
    fun error(
        context: Context,
        exception: Exception,
        alertDialogState: AlertDialogState,
        retryState: MutableState<Boolean>? = null
    ) {
        // The first matching branch wins; NoUserFoundException from the userhub library shares the
        // user-not-found text.
        val messageRes = when (exception) {
            is NoInternetException -> R.string.auth_error_no_internet
            is SignInException -> R.string.auth_error_sign_in
            is SignInUnauthorizedException -> R.string.auth_error_sign_in_unauthorized
            is UserNotFoundException, is NoUserFoundException -> R.string.auth_error_user_not_found
            is RegisterInvalidPasswordException -> R.string.auth_error_register_invalid_password
            is RegisterUnauthorizedException -> R.string.auth_error_register_unauthorized
            is RegisterForbiddenException -> R.string.auth_error_register_forbidden
            is PasswordMismatchException -> R.string.auth_error_password_mismatch
            is AlreadyExistingUserException -> R.string.auth_error_already_existing_user
            else -> null
        }
        // E.g. an unmapped IOException("timeout") shows "timeout"; with a blank or null message
        // the generic error text shows.
        val message = messageRes?.let { context.getString(it) }
            ?: exception.message?.takeIf { it.isNotBlank() }
            ?: context.getString(R.string.auth_error_generic)
        // Close is always present, and always the first button.
        val buttons = mutableListOf(NewsDialogButton(title = context.getString(R.string.dialog_option_close)))
        // Among the mapped types only NoInternetException counts as retryable; every unmapped
        // exception does too.
        val retryable = exception is NoInternetException || messageRes == null
        if (retryState != null && retryable) {
            // Setting the state to true is all the Retry button does here.
            buttons.add(NewsDialogButton(title = context.getString(R.string.dialog_option_retry)) {
                retryState.value = true
            })
        }
        alertDialogState.showAlert(
            title = context.getString(R.string.auth_error_title),
            message = message,
            buttons = buttons
        )
    }
}
