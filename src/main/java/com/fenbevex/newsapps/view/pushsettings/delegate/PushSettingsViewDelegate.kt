package com.fenbevex.newsapps.view.pushsettings.delegate

import com.fenbevex.newsapps.view.base.ActivityFinishDelegate
import com.fenbevex.newsapps.view.base.ViewLifecycleOwnerDelegate

/**
 * Push settings screen needing a lifecycle owner and a way to finish its activity.
 */
interface PushSettingsViewDelegate : ViewLifecycleOwnerDelegate, ActivityFinishDelegate
