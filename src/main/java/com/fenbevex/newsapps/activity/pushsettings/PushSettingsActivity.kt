/*
 * The view model loads the push items. Each list it emits refills selectedPushTags and then sets
 * pushItems, so the composable redraws with the selection already built. The back callback only
 * raises backNavigationState; the view acts on that flag and closes the screen through
 * onActivityFinish. permissionDenied is recomputed from the system permission on every resume.
 */
package com.fenbevex.newsapps.activity.pushsettings

import android.os.Bundle
import androidx.activity.addCallback
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LifecycleOwner
import com.fenbevex.newsapps.activity.base.BaseActivity
import com.fenbevex.newsapps.model.push.PushItem
import com.fenbevex.newsapps.model.push.PushTagItem
import com.fenbevex.newsapps.utils.base.Utils
import com.fenbevex.newsapps.view.pushsettings.PushSettingsActivityView
import com.fenbevex.newsapps.view.pushsettings.delegate.PushSettingsViewDelegate
import com.fenbevex.newsapps.viewmodel.push.PushSettingsViewModel

/**
 * Push settings screen (BaseActivity.openPushNotificationSettings). The channel's tags start
 * selected; back (system or app bar) saves the selection and finishes.
 */
class PushSettingsActivity : BaseActivity(), PushSettingsViewDelegate {

    private val viewModel: PushSettingsViewModel by viewModels()

    private val pushItems = mutableStateOf<List<PushItem>?>(null)
    /**
     * Plain set, not Compose state: the view gets this same object, and changing it does not
     * recompose by itself.
     */
    private val selectedPushTags = mutableSetOf<String>()
    private val permissionDenied = mutableStateOf(false)
    /**
     * Passed to the view as the state object rather than its value, so the view sees the flag that
     * the back callback sets.
     */
    private val backNavigationState = mutableStateOf(false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = ""

        viewModel.pushTags.observe(this) { items ->
            selectedPushTags.clear()
            // Only selected tag items count. For items [tag a selected, tag b not selected, a
            // non-tag item] the set becomes {a}, and duplicate tags collapse.
            items.forEach { if (it is PushTagItem && it.selected) selectedPushTags.add(it.tag) }
            pushItems.value = items
        }

        setContent {
            PushSettingsActivityView(
                delegate = this,
                pushItems = pushItems.value,
                selectedPushTags = selectedPushTags,
                pushNotificationsEnabled = viewModel.isPushNotificationEnabled(),
                permissionDenied = permissionDenied.value,
                backNavigationState = backNavigationState
            )
        }

        // Registered with this activity as owner, so it is active only while the screen is
        // started. While active, it takes the place of the default finish on back.
        onBackPressedDispatcher.addCallback(this) { backNavigationState.value = true }
        viewModel.getPushTags()
    }

    /** The permission may have been changed in the system settings while away. */
    override fun onResume() {
        super.onResume()
        permissionDenied.value = !Utils.hasPushPermission(this)
    }

    override fun viewLifecycleOwner(): LifecycleOwner = this

    override fun onActivityFinish() {
        finish()
    }
}
