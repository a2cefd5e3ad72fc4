/*
 * LoginActivityView fills the activity's toolbar scaffold with an Android FrameLayout once the
 * view model has an action. Inside that frame it places LoginFragment or RegistrationFragment
 * through the activity's fragment manager. The activity is set as both delegate and viewDelegate
 * of the fragment, so its input and results flow back to UserhubActivity.
 */
@file:JvmName("UserhubActivityKt")

package com.fenbevex.newsapps.activity.login

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.fragment.base.ComposeFragment
import com.fenbevex.newsapps.fragment.login.LoginFragment
import com.fenbevex.newsapps.fragment.login.registration.RegistrationFragment
import com.fenbevex.newsapps.view.base.StandardToolbarScaffold
import com.fenbevex.newsapps.viewmodel.userhub.UserhubViewModel

/**
 * The values must match UserhubActivity.LOGIN_ACTION and REGISTER_ACTION, because the when below
 * compares against these.
 */
private const val ARG_ACTION = "action"
private const val ARG_LOGIN_ACTION = 0
private const val ARG_REGISTER_ACTION = 2

@Composable
fun LoginActivityView(activity: UserhubActivity, model: UserhubViewModel) {

	// This is null until setAction runs, so no view is built before then.
	val action by model.action.observeAsState(null)

	StandardToolbarScaffold {
		if (action != null) {
			// The factory runs only when the view is first created, so a later change from one
			// non-null action to another does not swap the fragment.
			AndroidView(
				modifier = Modifier.fillMaxSize(),
				factory = {
					FrameLayout(it).apply {
						this.layoutParams = ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.MATCH_PARENT
						)

						// replace() targets the container by this generated id.
						id = View.generateViewId()
						val backgroundColor = ContextCompat.getColor(activity, R.color.color_primary)
						this.setBackgroundColor(backgroundColor)

						// For example, action 2 builds a RegistrationFragment, and action 0 builds
						// a LoginFragment.
						val fragment: ComposeFragment? = when (action) {
							ARG_LOGIN_ACTION -> {
								LoginFragment().apply {
									delegate = activity
									viewDelegate = activity
								}
							}

							ARG_REGISTER_ACTION -> {
								RegistrationFragment().apply {
									delegate = activity
									viewDelegate = activity
								}
							}

							else -> null
						}
						// With any other action, only the empty primary-coloured frame is shown.
						if (fragment != null) {
							activity.supportFragmentManager
								.beginTransaction()
								.replace(id, fragment)
								.commit()
						}
					}
				}
			)
		}
	}
}
