package com.fenbevex.newsapps.activity.onboarding

/**
 * Asks the user for the push notification permission; the answer is reported back to
 * PushSettingsViewModel.pushNotificationPermissionGranted/Denied.
 */
interface PushNotificationPermissionHandler {
    /**
     * Returns nothing: the answer arrives later through PushSettingsViewModel.
     */
    fun showPermissionDialog()
}
