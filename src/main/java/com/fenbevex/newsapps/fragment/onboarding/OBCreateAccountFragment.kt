/*
 * Hosts the account-creation onboarding screen as a Compose view and connects it to a
 * UserhubViewModel shared with the host activity. The view model's loading, session and
 * registration-error streams drive the loading dialog, the host's CreateAccountDelegate callback
 * and AuthErrorHandler. The same Compose state objects are handed to the dialogs, the handler and
 * OBCreateAccountView, so a change made on one side shows up on the other. onAttach registers the
 * fragment with OnBoardingActivity for station configuration updates, and onDetach unregisters it.
 * Both those updates and tablet configuration changes rebuild the composition with the existing
 * state fields.
 */
package com.fenbevex.newsapps.fragment.onboarding

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
import com.fenbevex.newsapps.view.base.NavigationDelegate
import com.fenbevex.newsapps.view.base.NewsAlertDialog
import com.fenbevex.newsapps.view.onboarding.ConfigurationDelegate
import com.fenbevex.newsapps.view.onboarding.createaccount.OBCreateAccountView
import com.fenbevex.newsapps.viewmodel.userhub.UserhubViewModel

class OBCreateAccountFragment : ComposeFragment(), ConfigurationDelegate, NavigationDelegate {

    /**
     * Bundle key under which fragmentWithStationName stores the station name.
     */
    object Args {
        const val STATION_NAME = "station_name"
    }

    interface CreateAccountDelegate {
        /**
         * Invoked once a new account has been successfully created.
         */
        fun onAccountCreated()
    }

    /**
     * Set in onAttach only when the host context implements CreateAccountDelegate; while null,
     * session emissions notify nobody.
     */
    private var mAccountDelegate: CreateAccountDelegate? = null

    /**
     * Scoped to the activity, so the loading, session and error values come from the instance the
     * host activity owns.
     */
    private val userhubViewModel: UserhubViewModel by activityViewModels()

    private val showDialog = mutableStateOf(false)
    private val alertDialogState = AlertDialogState()

    /** Current height of the software keyboard */
    private val keyboardHeightState: MutableState<Int> = mutableStateOf(0)
    /**
     * Shared by AuthErrorHandler and OBCreateAccountView, so an error can set up a retry that the
     * view reacts to.
     */
    private val retryRequestState = mutableStateOf(false)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(inflater.context)

    override fun onViewCreated(composeView: ComposeView, savedInstanceState: Bundle?) {
        super.onViewCreated(composeView, savedInstanceState)

        // On API 30 and later the measured keyboard height feeds Compose state; on older versions
        // the window pans instead and keyboardHeightState stays 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            composeView.addKeyboardListener { _, height -> keyboardHeightState.value = height }
        } else {
            activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        }

        setComposeContent()

        // true calls showLoadingDialog and false calls dismissLoadingDialog, both of which only
        // flip showDialog, which LoadingDialog reads.
        userhubViewModel.isLoading.observe(viewLifecycleOwner) { loading ->
            if (loading) {
                showLoadingDialog()
            } else {
                dismissLoadingDialog()
            }
        }

        // LiveData hands its latest value to a new observer, so a session set earlier fires
        // onAccountCreated again when the view is recreated.
        userhubViewModel.session.observe(viewLifecycleOwner) {
            mAccountDelegate?.onAccountCreated()
        }

        userhubViewModel.registrationError.observe(viewLifecycleOwner) {
            // The handler receives the same alertDialogState that NewsAlertDialog renders, which
            // is how errors become visible.
            AuthErrorHandler.error(requireContext(), it, alertDialogState, retryRequestState)
        }
    }

    /**
     * Sets or refreshes the Compose content of this fragment.
     */
    private fun setComposeContent() {
        // Calling setContent again replaces the composition; the state lives in fields, so dialog,
        // keyboard and retry values survive the rebuild.
        composeView.setContent {
            LoadingDialog(showDialog)
            NewsAlertDialog(alertDialogState)

            // Passing this as navigationDelegate routes the view's back action to navigateBack.
            OBCreateAccountView(
                navigationDelegate = this,
                keyboardHeightState = keyboardHeightState,
                alertDialogState = alertDialogState,
                retryState = retryRequestState
            )
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Both casts share one try: if the context is not a CreateAccountDelegate, the exception
        // skips registration too, while a failure on the second cast leaves the delegate set but
        // unregistered.
        try {
            mAccountDelegate = context as CreateAccountDelegate
            (requireActivity() as OnBoardingActivity)
                .registerConfigurationDelegate(this)
        } catch (e: ClassCastException) {
            // Host is not a CreateAccountDelegate / OnBoardingActivity; ignored
        }
    }

    /**
     * Unregisters so configuration updates stop reaching this fragment once it leaves the
     * activity.
     */
    override fun onDetach() {
        (requireActivity() as OnBoardingActivity)
            .unregisterConfigurationDelegate(this)
        super.onDetach()
    }

    /**
     * Handles updates to the station configuration.
     *
     * @param configuration Station configuration.
     */
    override fun onConfigurationUpdate(configuration: NewsConfiguration) {
        // The configuration value itself is not passed on; the whole composition is simply
        // rebuilt.
        setComposeContent()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // When isTablet() is false, device configuration changes keep the current composition.
        if (!isTablet()) return

        setComposeContent()
    }

    /**
     * Shows the loading dialog.
     */
    private fun showLoadingDialog() {
        dismissLoadingDialog()
        showDialog.value = true
    }

    /**
     * Hides the loading dialog.
     */
    private fun dismissLoadingDialog() {
        showDialog.value = false
    }

    companion object {

        /**
         * Creates a new instance of [OBCreateAccountFragment].
         */
        fun fragmentWithStationName(stationName: String): OBCreateAccountFragment {
            // For example, "Metro" is stored as station_name -> "Metro" in the fragment's
            // arguments.
            val args = Bundle()
            args.putString(Args.STATION_NAME, stationName)

            val fragment = OBCreateAccountFragment()
            fragment.arguments = args
            return fragment
        }

    }

    override fun navigateBack() {
        // Leaves the back handling to the host activity.
        requireActivity().onBackPressed()
    }

}
