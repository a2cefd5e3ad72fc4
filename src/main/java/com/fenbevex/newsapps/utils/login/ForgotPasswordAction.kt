/*
 * Callable that opens the forgot-password page by casting its context to BaseActivity, so any
 * other context type throws ClassCastException.
 */
package com.fenbevex.newsapps.utils.login

import android.content.Context
import com.fenbevex.newsapps.activity.base.BaseActivity

internal class ForgotPasswordAction(private val context: Context) : () -> Unit {
    override fun invoke() {
        (context as BaseActivity).openForgotPasswordPage()
    }
}
