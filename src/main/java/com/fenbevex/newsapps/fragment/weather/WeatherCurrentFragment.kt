/*
 * Shows the current-conditions forecast list in Compose and passes it an ad tag, a scroll toggle
 * and the base class's appBarOffsetState. The content is set in onViewCreated and set again after
 * every configuration change. scrollToTop only flips the toggle field, which keeps its value
 * across those calls.
 */
package com.fenbevex.newsapps.fragment.weather

import android.content.res.Configuration
import android.os.Bundle
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import com.fenbevex.newsapps.fragment.base.ComposeFragment
import com.fenbevex.newsapps.utils.ad.AdTagFactory
import com.fenbevex.newsapps.view.weather.current.WeatherCurrentForecastListView

class WeatherCurrentFragment : ComposeFragment() {

    private val adTag = AdTagFactory.fragmentAdTag(this)
    private var scrollToTopToggleState = mutableStateOf(false)

    public override fun onViewCreated(composeView: ComposeView, savedInstanceState: Bundle?) {
        super.onViewCreated(composeView, savedInstanceState)
        setComposeContent()
    }

    private fun setComposeContent() {
        composeView.setContent {
            WeatherCurrentForecastListView(
                adTag,
                scrollToTopState = scrollToTopToggleState,
                appBarOffsetState = appBarOffsetState
            )
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // This has no tablet check, so phones also get the content set again.
        setComposeContent()
    }

    override fun scrollToTop() {
        super.scrollToTop()
        scrollToTopToggleState.value = !scrollToTopToggleState.value
    }

    companion object {

        fun create(): WeatherCurrentFragment = WeatherCurrentFragment()
    }
}
