/*
 * Renders the hourly forecast list in Compose. It passes an ad tag, a scroll-to-top toggle and the
 * base class's appBarOffsetState. Content is set in onViewCreated and set again after every
 * configuration change, with the same state objects.
 */
package com.fenbevex.newsapps.fragment.weather

import android.content.res.Configuration
import android.os.Bundle
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import com.fenbevex.newsapps.fragment.base.ComposeFragment
import com.fenbevex.newsapps.utils.ad.AdTagFactory
import com.fenbevex.newsapps.view.weather.hourly.WeatherHourlyForecastListView

class WeatherHourlyFragment: ComposeFragment() {

    /**
     * Only changes matter, not the value: two scrollToTop calls flip false→true→false, and each
     * flip is a new value.
     */
    private var scrollToTopToggleState: MutableState<Boolean> = mutableStateOf(false)
    /**
     * Built once, when the fragment is constructed, and reused by every setContent call.
     */
    private val adTag = AdTagFactory.fragmentAdTag(this)

    override fun onViewCreated(composeView: ComposeView, savedInstanceState: Bundle?) {
        super.onViewCreated(composeView, savedInstanceState)

        setComposeContent()
    }

    private fun setComposeContent() {
        composeView.setContent {
            WeatherHourlyForecastListView(
                adTag = adTag,
                scrollToTopToggleState = scrollToTopToggleState,
                appBarOffsetState = appBarOffsetState
            )
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Reusing the same fields keeps the toggle and ad tag across the rebuilt content.
        setComposeContent()
    }

    override fun scrollToTop() {
        super.scrollToTop()
        scrollToTopToggleState.value = !(scrollToTopToggleState.value)
    }

    companion object {
        fun create() : WeatherHourlyFragment {
            return WeatherHourlyFragment()
        }
    }
}
