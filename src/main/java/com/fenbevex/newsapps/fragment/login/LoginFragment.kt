/*
 * Hosts the login screen as Compose content in a ComposeView and sets the activity title from the
 * station brand name. The hosting activity provides LoginDelegate in onAttach. viewDelegate is not
 * assigned here and must be set before onViewCreated, because setComposeContent reads it.
 */
package com.fenbevex.newsapps.fragment.login

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.fragment.base.ComposeFragment
import com.fenbevex.newsapps.fragment.login.delegate.LoginDelegate
import com.fenbevex.newsapps.view.login.LoginView
import com.fenbevex.newsapps.view.login.delegate.LoginViewDelegate

class LoginFragment : ComposeFragment() {

    override fun onAttach(activity: Context) {
        // If the activity does not implement LoginDelegate, the cast failure is swallowed and
        // delegate stays uninitialized, so reading it later throws.
        try {
            delegate = activity as LoginDelegate
        } catch(e: ClassCastException) {
        }
        super.onAttach(activity)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(inflater.context)
    }

    override fun onViewCreated(composeView: ComposeView, savedInstanceState: Bundle?) {
        super.onViewCreated(composeView, savedInstanceState)
        // The title formats login_title with the brand name from configuration.
        requireActivity().title = getString(R.string.login_title, configuration.stationDetails.brandName)
        setComposeContent()
    }

    fun setComposeContent() {
        composeView.setContent {
            LoginView(delegate = viewDelegate)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // On tablets the content is set again after a configuration change so LoginView recomposes
        // with the new layout.
        if (isTablet()) {
            setComposeContent()
        }
    }

    lateinit var delegate: LoginDelegate
    lateinit var viewDelegate: LoginViewDelegate
}
