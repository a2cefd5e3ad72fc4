/*
 * Hosts the registration screen as Compose content: onAttach takes the hosting activity as the
 * RegistrationDelegate, onViewCreated sets the activity title and renders RegistrationView with
 * viewDelegate, and a configuration change redraws that content only on tablets.
 */
package com.fenbevex.newsapps.fragment.login.registration

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import androidx.compose.ui.platform.ComposeView
import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.fragment.base.ComposeFragment
import com.fenbevex.newsapps.fragment.login.delegate.RegistrationDelegate
import com.fenbevex.newsapps.view.login.RegistrationView
import com.fenbevex.newsapps.view.login.delegate.RegistrationViewDelegate

class RegistrationFragment : ComposeFragment() {

    lateinit var delegate: RegistrationDelegate

    /**
     * Must be assigned before onViewCreated runs, because setComposeContent reads it and an unset
     * lateinit property throws.
     */
    lateinit var viewDelegate: RegistrationViewDelegate

    override fun onViewCreated(composeView: ComposeView, savedInstanceState: Bundle?) {
        super.onViewCreated(composeView, savedInstanceState)
        requireActivity().title = getString(R.string.registration_title)
        setComposeContent()
    }

    override fun onAttach(activity: Context) {
        try {
            delegate = activity as RegistrationDelegate
        } catch (exception: ClassCastException) {
            // The host does not implement RegistrationDelegate; the delegate stays unset.
        }
        super.onAttach(activity)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // On non-tablet devices the existing composition is left as it is across the configuration
        // change.
        if (!isTablet()) {
            return
        }
        setComposeContent()
    }

    /**
     * Replaces whatever content the compose view held, so calling it again rebuilds
     * RegistrationView from the current viewDelegate.
     */
    fun setComposeContent() =
        with(composeView) {
            setContent {
                RegistrationView(viewDelegate)
            }
        }

}
