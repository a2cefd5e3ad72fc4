/*
 * Hosts the weather "today" list as Compose content inside a fragment. onCreateView returns an
 * empty ComposeView, and onViewCreated stores it in the inherited composeView before filling it
 * through setComposeContent. setComposeContent hands the delegate, ad tag and three states to
 * WeatherTodayListView. Later scrollToTop calls reach that content through its toggle state, while
 * configuration changes on tablets rebuild it.
 */
package com.fenbevex.newsapps.fragment.weather

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import com.fenbevex.newsapps.fragment.base.ComposeFragment
import com.fenbevex.newsapps.utils.ad.AdTagFactory
import com.fenbevex.newsapps.view.weather.today.WeatherTodayListView
import com.fenbevex.newsapps.view.weather.today.delegate.WeatherTodayViewDelegate

class WeatherTodayFragment : ComposeFragment() {

    companion object {
        fun create(): WeatherTodayFragment = WeatherTodayFragment()
    }

    var delegate: WeatherTodayViewDelegate? = null
    /**
     * Flipped rather than set, so every scroll request changes the value passed to the list: false
     * becomes true, and the next call turns it back to false.
     */
    private var scrollToTopToggleState: MutableState<Boolean> = mutableStateOf(false)
    var radarMapAddedState: MutableState<Boolean> = mutableStateOf(true)
    /**
     * Computed once when the fragment is constructed, so the same tag is passed each time the
     * content is rebuilt.
     */
    private val adTag: String = AdTagFactory.fragmentAdTag(this)

    // region Lifecycle
    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View =
            ComposeView(inflater.context)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must be stored before setComposeContent runs, because that method writes to composeView.
        composeView = view as ComposeView
        setComposeContent()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // On phones the existing content is kept; only tablets rebuild it after a configuration
        // change.
        if (!isTablet()) {
            return
        }

        // Rebuild the UI for the new configuration
        setComposeContent()
    }

    // endregion

    fun setComposeContent() {
        composeView.setContent {
            WeatherTodayListView(
                    delegate, adTag, scrollToTopToggleState, radarMapAddedState, appBarOffsetState
            )
        }
    }

    // region Refresh
    override fun scrollToTop() {
        super.scrollToTop()

        scrollToTopToggleState.value = !scrollToTopToggleState.value
    }
    // endregion
}
