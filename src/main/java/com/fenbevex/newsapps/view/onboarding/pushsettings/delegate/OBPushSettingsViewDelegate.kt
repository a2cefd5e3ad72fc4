/*
 * Delegate for the onboarding push-settings view: lifecycle-owner and navigation contracts plus a
 * submit callback.
 */
package com.fenbevex.newsapps.view.onboarding.pushsettings.delegate

import com.fenbevex.newsapps.view.base.NavigationDelegate
import com.fenbevex.newsapps.view.base.ViewLifecycleOwnerDelegate

interface OBPushSettingsViewDelegate : ViewLifecycleOwnerDelegate, NavigationDelegate {

    fun onPushSettingsSubmit()
}
