/*
 * The activity shows a sign-in or registration screen, chosen by the intent's action extra, and
 * passes what the user enters to UserhubViewModel. onCreate builds the Compose content and
 * subscribes to the view model's loading, session and error LiveData. It then hands the action to
 * the view model, and LoginActivityView watches that value to embed the matching fragment. The
 * fragments call back through the delegate interfaces this class implements. A session stores the
 * email and finishes the activity, while each error goes to AuthErrorHandler with the shared alert
 * dialog state and retry state.
 */
package com.fenbevex.newsapps.activity.login

import android.os.Bundle
import androidx.activity.addCallback
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.activity.base.BaseActivity
import com.fenbevex.newsapps.fragment.login.delegate.LoginDelegate
import com.fenbevex.newsapps.fragment.login.delegate.RegistrationDelegate
import com.fenbevex.newsapps.utils.base.Utils
import com.fenbevex.newsapps.utils.login.AuthErrorHandler
import com.fenbevex.newsapps.view.base.AlertDialogState
import com.fenbevex.newsapps.view.base.LoadingDialog
import com.fenbevex.newsapps.view.base.NewsAlertDialog
import com.fenbevex.newsapps.view.base.dismissLoadingDialog
import com.fenbevex.newsapps.view.base.showLoadingDialog
import com.fenbevex.newsapps.view.login.delegate.LoginViewDelegate
import com.fenbevex.newsapps.view.login.delegate.RegistrationViewDelegate
import com.fenbevex.newsapps.viewmodel.userhub.UserhubViewModel
import com.fenbevex.userhub.model.UserHubRegisterOptions

class UserhubActivity : BaseActivity(), LoginDelegate, LoginViewDelegate, RegistrationDelegate, RegistrationViewDelegate {

	companion object {
		const val ACTION = "action"
		const val LOGIN_ACTION = 0
		const val REGISTER_ACTION = 2
	}

	/**
	 * The intent is read on every access, and a missing extra gives LOGIN_ACTION (0). A value
	 * other than 0 or 2 leaves the screen with no fragment.
	 */
	private val action: Int
		get() = intent.getIntExtra(ACTION, LOGIN_ACTION)

	private val viewModel: UserhubViewModel by viewModels()

	/**
	 * showLoadingDialog and dismissLoadingDialog flip this state, driven by isLoading and by
	 * onPause.
	 */
	private val showLoadingDialogState = mutableStateOf(false)
	private val alertDialogState: AlertDialogState = AlertDialogState()

	/**
	 * A single retry state is handed to AuthErrorHandler for every error, whether it comes from
	 * login, registration or a fragment.
	 */
	private val retryRequestState: MutableState<Boolean> = mutableStateOf(false)

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		this.lockDevicePortrait(true)
		title = ""

		setContent {
			LoadingDialog(showLoadingDialogState)
			NewsAlertDialog(alertDialogState)
			LoginActivityView(this, viewModel)
		}

		viewModel.isLoading.observe(this) { isLoading ->
			if (isLoading) {
				showLoadingDialog(showLoadingDialogState)
			} else {
				dismissLoadingDialog(showLoadingDialogState)
			}
		}

		viewModel.session.observe(this) { session ->
			gotResult(session.email)
		}

		viewModel.loginError.observe(this) { e -> gotError(e, retryState()) }

		viewModel.registrationError.observe(this) { e -> gotError(e, retryState()) }

		// This runs after the observers are attached. LoginActivityView embeds nothing until this
		// value arrives.
		viewModel.setAction(this.action)

		// Back (system or toolbar) logs the skipped sign in, then closes the screen.
		onBackPressedDispatcher.addCallback {
			viewModel.closed()
			finish()
		}
	}

	override fun onPause() {
		super.onPause()
		viewModel.pause()
		// The dialog is hidden on pause even if isLoading has not yet turned false.
		dismissLoadingDialog(showLoadingDialogState)
	}

	override fun loginDelegate(): LoginDelegate {
		return this
	}

	override fun forgotPasswordButtonPressed() {
		this.openForgotPasswordPage()
	}

	override fun login(email: String?, password: String?) {
		// `!!` throws a NullPointerException if the fragment passes a null email or password.
		viewModel.login(this, email!!, password!!)
	}

	override fun register(email: String, password: String) {
		val userHubRegisterOptions = registrationOptionsForInput(email, password)
		viewModel.register(this, userHubRegisterOptions)
	}

	/**
	 * Only the email and password come from input, and the other profile fields are set to empty
	 * strings.
	 */
	private fun registrationOptionsForInput(email: String, password: String): UserHubRegisterOptions {
		val userHubRegisterOptions = UserHubRegisterOptions(email, password)
		userHubRegisterOptions.setFirstName("")
		userHubRegisterOptions.setLastName("")
		userHubRegisterOptions.setZipCode("")
		userHubRegisterOptions.setUsername("")
		return userHubRegisterOptions
	}

	override fun registrationDelegate(): RegistrationDelegate {
		return this
	}

	override fun retryState(): MutableState<Boolean> {
		return retryRequestState
	}

	override fun onError(exception: Exception) {
		gotError(exception, retryState())
	}

	/**
	 * The email is stored before finish(), and the sign-in message is announced to accessibility
	 * services afterwards.
	 */
	private fun gotResult(userName: String?) {
		Utils.setUsersEmail(this, userName)
		finish()
		val message = getString(R.string.ed_signed_in)
		sendAccessibilityEvent(message)
	}

	/**
	 * retryState defaults to null, but every caller here passes retryState().
	 */
	private fun gotError(exception: Exception, retryState: MutableState<Boolean>? = null) {
		AuthErrorHandler.error(this, exception, alertDialogState, retryState)
	}
}
