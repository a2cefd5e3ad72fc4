/*
 * Shows the onboarding welcome screen in Compose and forwards its button clicks to the host. In
 * onAttach the host context supplies an OBWelcomeDelegate, which provides the brand name and the
 * click handlers. The fragment also registers with OnBoardingActivity so that a new
 * NewsConfiguration redraws the screen. Content is set when the view is created, on each
 * configuration update, and on configuration changes only when running on a tablet.
 */
package com.fenbevex.newsapps.fragment.onboarding

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.fenbevex.newsapps.activity.onboarding.OnBoardingActivity
import com.fenbevex.newsapps.fragment.base.ComposeFragment
import com.fenbevex.newsapps.model.configuration.v3.NewsConfiguration
import com.fenbevex.newsapps.view.onboarding.ConfigurationDelegate
import com.fenbevex.newsapps.view.onboarding.welcome.OBWelcomeView

/**
 * [OBWelcomeFragment] sets up [OBWelcomeView] for rendering.
 *
 * Button clicks for onboarding are handled with the [OBWelcomeDelegate]
 * supplied by the host context.
 */
class OBWelcomeFragment : ComposeFragment(), ConfigurationDelegate {

    /**
     * Implemented by the host context. brandName is read again on every setContentView, so a
     * changed value appears after the next redraw.
     */
    interface OBWelcomeDelegate {
        val brandName: String
        fun createAccountClicked()
        fun loginClicked()
        fun maybeLaterClicked()
    }

    /**
     * Set in onAttach. setContentView dereferences it with !!, so it must be non-null by the time
     * the view is created.
     */
    private var mWelcomeDelegate: OBWelcomeDelegate? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Returns a bare ComposeView; its content is set later, from onViewCreated.
        return ComposeView(inflater.context)
    }

    override fun onViewCreated(composeView: ComposeView, savedInstanceState: Bundle?) {
        super.onViewCreated(composeView, savedInstanceState)
        setContentView()
    }

    private fun setContentView() {
        composeView.setContent {
            OBWelcomeView(mWelcomeDelegate!!, mWelcomeDelegate!!.brandName)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // On phones a configuration change keeps the existing composition.
        if (!isTablet()) {
            return
        }
        setContentView()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            mWelcomeDelegate = context as OBWelcomeDelegate
            (requireActivity() as OnBoardingActivity)
                .registerConfigurationDelegate(this)
        } catch (e: ClassCastException) {
            // no-op, avoids crashing if the host isn't of the expected types
        }
    }

    /**
     * Unregisters before super.onDetach, while requireActivity can still return the host.
     */
    override fun onDetach() {
        (requireActivity() as OnBoardingActivity)
            .unregisterConfigurationDelegate(this)
        super.onDetach()
    }

    /**
     * Rebuilds the view so it reads the delegate and brand name again after a configuration
     * update.
     */
    override fun onConfigurationUpdate(configuration: NewsConfiguration) {
        setContentView()
    }
}
