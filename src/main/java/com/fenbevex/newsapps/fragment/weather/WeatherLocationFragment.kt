/*
 * Full-screen Compose panel for changing the weather location. It announces itself to
 * accessibility when attached and consumes taps so they do not reach views behind it.
 * WeatherLocationView talks back through the delegate methods: close asks the parent
 * SegmentedWeatherTabFragment to hide this panel, and accessibility text is passed on to the base
 * class.
 */
package com.fenbevex.newsapps.fragment.weather

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.fenbevex.newsapps.fragment.base.ComposeFragment
import com.fenbevex.newsapps.view.weather.location.WeatherLocationView
import com.fenbevex.newsapps.view.weather.location.delegate.WeatherLocationViewDelegate

/**
 * Text sent as an accessibility event each time the fragment attaches.
 */
private const val ACCESSIBILITY_MSG_FRAGMENT_NAME = "Change weather location"

class WeatherLocationFragment : ComposeFragment(),
    WeatherLocationViewDelegate
{
    companion object {
        fun create(): WeatherLocationFragment {
            return WeatherLocationFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A bare ComposeView; its content is set only in onViewCreated.
        val composeView = ComposeView(inflater.context)

        return composeView
    }

    override fun onViewCreated(composeView: ComposeView, savedInstanceState: Bundle?) {
        super.onViewCreated(composeView, savedInstanceState)

        // ********************************
        // Swallow taps on this view:
        composeView.setOnClickListener {
            // Intentionally empty; consumes the click.
        }

        composeView.setContent {
            WeatherLocationView(delegate = this)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Runs in onAttach, before any view exists.
        requireBaseActivity().sendAccessibilityEvent(ACCESSIBILITY_MSG_FRAGMENT_NAME)
    }

    private fun close() {
        // Safe cast: with any other parent, close does nothing.
        val parentFragment = (parentFragment as? SegmentedWeatherTabFragment)
        parentFragment?.hideEnterLocationFragment()
    }



    // **********************
    // WeatherLocationViewDelegate
    // **********************

    override fun onSendAccessibilityEvent(text: String) {
        sendAccessibilityEvent(text = text)
    }

    // Called from the Compose view; it hides the panel through the parent.
    override fun onClose() {
        close()
    }
}
