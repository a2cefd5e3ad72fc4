/*
 * Builds the onboarding push-settings screen in Compose and feeds the notification permission
 * result into the activity-scoped view model. On view creation the fragment registers itself as
 * the permission handler, observes the permission result and observes the push tags. Each tag
 * emission is stored, its PushTagItem tags are added to the selected set, and the screen is
 * redrawn. A permission result sends the selected tags when granted, sets the enabled flag either
 * way and calls the delegate's submit. The host context must implement OBPushSettingsViewDelegate
 * before onViewCreated, because mViewDelegate is read there.
 */
package com.fenbevex.newsapps.fragment.onboarding

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.activityViewModels
import com.fenbevex.newsapps.activity.onboarding.OnBoardingActivity
import com.fenbevex.newsapps.activity.onboarding.PushNotificationPermissionHandler
import com.fenbevex.newsapps.fragment.base.ComposeFragment
import com.fenbevex.newsapps.model.configuration.v3.NewsConfiguration
import com.fenbevex.newsapps.model.push.PushItem
import com.fenbevex.newsapps.model.push.PushTagItem
import com.fenbevex.newsapps.utils.base.Utils
import com.fenbevex.newsapps.view.onboarding.ConfigurationDelegate
import com.fenbevex.newsapps.view.onboarding.pushsettings.OnboardingPushSettingsView
import com.fenbevex.newsapps.view.onboarding.pushsettings.delegate.OBPushSettingsViewDelegate
import com.fenbevex.newsapps.viewmodel.push.PushSettingsViewModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * Onboarding page that shows the push notification options and asks for
 * the notification permission. The [PushSettingsViewModel] is shared with
 * the host activity.
 */
class OBPushSettingFragment : ComposeFragment(), ConfigurationDelegate,
    PushNotificationPermissionHandler {

    /**
     * Scoped to the host activity, so this state outlives the fragment's view and is the same
     * instance that any other activityViewModels request in that activity receives.
     */
    val viewModel: PushSettingsViewModel by activityViewModels()

    /**
     * Assigned from the host context in onAttach. It is lateinit, so it must be set before the
     * observers or setComposeContent read it.
     */
    private lateinit var mViewDelegate: OBPushSettingsViewDelegate

    /**
     * False until the first onResume. That resume is skipped because onViewCreated has just run
     * setupPushSettings, and every later resume runs it again.
     */
    private var onceResumeIgnoreSetup: Boolean = false

    /**
     * The last tag list from the view model. It stays null until the first emission, and until
     * then configuration callbacks redraw nothing.
     */
    private var pushItems: List<PushItem>? = null

    /**
     * Tags start out selected, because every PushTagItem tag in an emission is added here. This is
     * a set, so repeated tags collapse, and the same instance is passed to the Compose view.
     */
    private var selectedPushTags: MutableSet<String> = mutableSetOf()

    override fun onViewCreated(composeView: ComposeView, savedInstanceState: Bundle?) {
        super.onViewCreated(composeView, savedInstanceState)
        viewModel.setPushNotificationPermissionHandler(this)
        // Runs for both outcomes. When granted, the tags are sent first, then the enabled flag is
        // set to the result and the delegate's submit runs.
        viewModel.pushPermissionGranted.observe(viewLifecycleOwner, { granted ->
            if (granted) {
                // Sends the current selection, with an empty set as the second argument.
                viewModel.updateTags(selectedPushTags, setOf())
            }
            viewModel.setPushNotificationsEnabled(granted)
            mViewDelegate.onPushSettingsSubmit()
        })
        setupPushSettings()
    }

    /**
     * Draws an empty list first so the screen appears before any tags arrive, then redraws on each
     * tags emission.
     */
    private fun setupPushSettings() {

        viewModel.pushTags.observe(viewLifecycleOwner, { items ->
            this@OBPushSettingFragment.pushItems = items
            for (item in items) {
                if (item is PushTagItem) {
                    selectedPushTags.add(item.tag)
                }
            }
            setComposeContent(items)
        })
        setComposeContent(listOf())
    }

    @Override
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            mViewDelegate = context as OBPushSettingsViewDelegate
            (requireActivity() as OnBoardingActivity).registerConfigurationDelegate(this)
        } catch (e: ClassCastException) {
        }
    }

    override fun onResume() {
        super.onResume()
        if (onceResumeIgnoreSetup) {
            setupPushSettings()
        } else {
            onceResumeIgnoreSetup = true
        }
    }

    @Override
    override fun onDetach() {
        (requireActivity() as OnBoardingActivity).unregisterConfigurationDelegate(this)
        super.onDetach()
    }

    /**
     * pushEnabledOverride defaults to false. The three literal flags are passed to
     * OnboardingPushSettingsView unchanged.
     */
    private fun setComposeContent(pushItems: List<PushItem>, pushEnabledOverride: Boolean = false) {
        composeView.setContent {
            OnboardingPushSettingsView(
                mViewDelegate,
                pushItems,
                selectedPushTags,
                true,
                pushEnabledOverride,
                false
            )
        }
    }

    /**
     * Only tablets rebuild the content on a configuration change; on phones the current
     * composition is kept.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (!Utils.isTablet(requireContext())) {
            return
        }
        pushItems?.let { setComposeContent(it) }
    }

    /**
     * Redraws for a new NewsConfiguration, but only once a tag list has been received.
     */
    override fun onConfigurationUpdate(configuration: NewsConfiguration) {
        pushItems?.let { setComposeContent(it) }
    }

    private fun startPermissionCheckPolling() {
        disposables += Observable.interval(
                PERMISSION_POLL_INTERVAL_MS,
                PERMISSION_POLL_INTERVAL_MS,
                TimeUnit.MILLISECONDS
            )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { checkUpdateState() }
    }

    private fun stopPermissionCheckPolling() {
        for (disposable in disposables) {
            disposable.dispose()
        }
    }

    private fun checkUpdateState() {
        context?.let {
            if (Utils.hasPushPermission(it)) {
                pushItems?.let { items -> setComposeContent(items, pushEnabledOverride = true) }
                stopPermissionCheckPolling()
            }
        }
    }

    /**
     * Below API 33 (TIRAMISU) notifications need no runtime permission, so the grant is posted
     * directly. That triggers the pushPermissionGranted observer set up in onViewCreated.
     */
    override fun showPermissionDialog() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestPermissions(
                arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                PUSH_NOTIFICATIONS_PERMISSION_REQUEST_CODE
            )
        } else {
            viewModel.pushPermissionGranted.value = true
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Results with other request codes are ignored. An empty grantResults array, which the
        // platform sends for a cancelled request, is ignored too, so neither view-model callback
        // runs.
        if (requestCode == PUSH_NOTIFICATIONS_PERMISSION_REQUEST_CODE &&
            grantResults.isNotEmpty()
        ) {
            // Only one permission is requested, so only the first result is read.
            when (grantResults[0]) {
                PackageManager.PERMISSION_DENIED -> viewModel.pushNotificationPermissionDenied()
                PackageManager.PERMISSION_GRANTED -> viewModel.pushNotificationPermissionGranted()
            }
        }
    }
}

/**
 * Passed to requestPermissions and matched in onRequestPermissionsResult to recognise this
 * request.
 */
private const val PUSH_NOTIFICATIONS_PERMISSION_REQUEST_CODE = 2
private const val PERMISSION_POLL_INTERVAL_MS = 250L
