/*
 * Navigation delegate for the onboarding login view, adding a forgot-password action.
 */
package com.fenbevex.newsapps.view.onboarding.login.delegate

import com.fenbevex.newsapps.view.base.NavigationDelegate

interface OBLoginViewDelegate : NavigationDelegate {

    fun openForgotPasswordPage()
}
