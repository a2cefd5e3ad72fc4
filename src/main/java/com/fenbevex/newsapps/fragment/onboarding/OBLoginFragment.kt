/*
 * Hosts the onboarding login screen in Compose and connects it to the activity-scoped
 * UserhubViewModel. After the view is created, it tracks keyboard height, or uses pan mode before
 * Android R, and sets the Compose content. It then observes loading, session and login-error
 * LiveData to toggle the loading dialog, notify the host of a login, or fill the alert dialog
 * state. The Compose tree is rebuilt when the activity pushes a new NewsConfiguration or, on
 * tablets, on a device configuration change. View callbacks for back navigation and the
 * forgot-password page are forwarded to the activity.
 */
package com.fenbevex.newsapps.fragment.onboarding

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.activityViewModels
import com.fenbevex.newsapps.activity.onboarding.OnBoardingActivity
import com.fenbevex.newsapps.fragment.base.ComposeFragment
import com.fenbevex.newsapps.model.configuration.v3.NewsConfiguration
import com.fenbevex.newsapps.utils.base.addKeyboardListener
import com.fenbevex.newsapps.utils.login.AuthErrorHandler
import com.fenbevex.newsapps.view.base.AlertDialogState
import com.fenbevex.newsapps.view.base.LoadingDialog
import com.fenbevex.newsapps.view.base.NewsAlertDialog
import com.fenbevex.newsapps.view.onboarding.ConfigurationDelegate
import com.fenbevex.newsapps.view.onboarding.login.OBLoginView
import com.fenbevex.newsapps.view.onboarding.login.delegate.OBLoginViewDelegate
import com.fenbevex.newsapps.viewmodel.userhub.UserhubViewModel

class OBLoginFragment : ComposeFragment(), ConfigurationDelegate, OBLoginViewDelegate {

    /**
     * Set in onAttach from the host context. It stays null if the host does not implement
     * OBLoginDelegate, and then session updates notify no one.
     */
    private var mLoginDelegate: OBLoginDelegate? = null

    private val userhubViewModel: UserhubViewModel by activityViewModels()

    /**
     * Read by LoadingDialog and flipped by the isLoading observer.
     */
    private val showDialog: MutableState<Boolean> = mutableStateOf(false)

    private val alertDialogState = AlertDialogState()

    /**
     * Height reported by the keyboard listener on Android R and above. On older versions it stays
     * 0, because the window pans instead.
     */
    private val keyboardHeightState: MutableState<Int> = mutableStateOf(0)

    /**
     * Handed both to AuthErrorHandler on each login error and to OBLoginView, so the two share one
     * retry flag.
     */
    private val retryRefreshState: MutableState<Boolean> = mutableStateOf(false)

    interface OBLoginDelegate {
        fun onLogin()
    }

    override fun onViewCreated(composeView: ComposeView, savedInstanceState: Bundle?) {
        super.onViewCreated(composeView, savedInstanceState)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            composeView.addKeyboardListener() { _, height ->
                keyboardHeightState.value = height
            }
        } else {
            activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        }

        setComposeContent()

        userhubViewModel.isLoading.observe(viewLifecycleOwner) { isLoading ->
            if (isLoading)
                showLoadingDialog()
            else
                dismissLoadingDialog()
        }

        // Any emitted session value triggers onLogin, including one that LiveData replays to the
        // observer of a newly created view.
        userhubViewModel.session.observe(viewLifecycleOwner) {
            mLoginDelegate?.onLogin()
        }

        userhubViewModel.loginError.observe(viewLifecycleOwner) {
            AuthErrorHandler.error(requireContext(), it, alertDialogState, retryRefreshState)
        }
    }

    private fun setComposeContent() {
        composeView.setContent {
            LoadingDialog(showDialog)
            NewsAlertDialog(alertDialogState)
            OBLoginView(delegate = this, keyboardHeightState = keyboardHeightState, retryState = retryRefreshState)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // If this cast fails, the catch swallows the exception and the activity registration
            // below is also skipped.
            mLoginDelegate = context as OBLoginDelegate
            (requireActivity() as OnBoardingActivity).registerConfigurationDelegate(this)

        } catch (_: ClassCastException) {}
    }

    override fun onDetach() {
        (requireActivity() as OnBoardingActivity).unregisterConfigurationDelegate(this)
        super.onDetach()
    }

    override fun onConfigurationUpdate(configuration: NewsConfiguration) {
        setComposeContent()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only tablets rebuild the content on a device configuration change. Other devices keep
        // the current composition.
        if (!isTablet())
            return

        setComposeContent()
    }

    private fun showLoadingDialog() {
        dismissLoadingDialog()
        showDialog.value = true
    }

    private fun dismissLoadingDialog() {
        showDialog.value = false
    }

    override fun navigateBack() {
        // Going through the dispatcher lets any registered back callbacks run before the default
        // back handling.
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    override fun openForgotPasswordPage() {
        (requireActivity() as OnBoardingActivity).openForgotPasswordPage()
    }
}
