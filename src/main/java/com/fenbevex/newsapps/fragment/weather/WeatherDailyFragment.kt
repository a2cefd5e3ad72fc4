/*
 * Shows the daily forecast list in Compose and passes it an ad tag, a scroll toggle and the base
 * class's appBarOffsetState. The content is set in onViewCreated and set again after every
 * configuration change. scrollToTop only flips the toggle field, which the view watches for
 * changes.
 */
package com.fenbevex.newsapps.fragment.weather

import android.content.res.Configuration
import android.os.Bundle
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import com.fenbevex.newsapps.fragment.base.ComposeFragment
import com.fenbevex.newsapps.utils.ad.AdTagFactory
import com.fenbevex.newsapps.view.weather.daily.WeatherDailyForecastListView

class WeatherDailyFragment : ComposeFragment() {

    private var scrollToTopToggleState = mutableStateOf(false)
    private val adTag = AdTagFactory.fragmentAdTag(this)

    public override fun onViewCreated(composeView: ComposeView, savedInstanceState: Bundle?) {
        super.onViewCreated(composeView, savedInstanceState)
        setComposeContent()
    }

    private fun setComposeContent() {
        composeView.setContent {
            WeatherDailyForecastListView(
                adTag,
                scrollToTopState = scrollToTopToggleState,
                appBarOffsetState = appBarOffsetState
            )
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // This has no tablet check, so every device sets the content again here.
        setComposeContent()
    }

    override fun scrollToTop() {
        super.scrollToTop()
        scrollToTopToggleState.value = !scrollToTopToggleState.value
    }

    companion object {

        fun create(): WeatherDailyFragment = WeatherDailyFragment()
    }
}
