/*
 * Shows the weather closings and delays screen in Compose as a page that reacts to visibility. It
 * sets its whole content again on tablet configuration changes and each time the page becomes
 * visible. The scroll toggle and search query live in fields, so their values carry over into
 * every new content call.
 */
package com.fenbevex.newsapps.fragment.weather

import android.content.res.Configuration
import android.os.Bundle
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.viewpager2.widget.ViewPager2
import com.fenbevex.newsapps.fragment.base.ComposeFragment
import com.fenbevex.newsapps.model.weather.WeatherPage
import com.fenbevex.newsapps.utils.ad.AdTagFactory
import com.fenbevex.newsapps.view.weather.closings.WeatherClosingsDelaysView

class WeatherClosingsDelaysFragment : ComposeFragment(), WeatherPage {

    private var scrollToTopToggleState = mutableStateOf(false)
    private val searchQueryState = mutableStateOf("")
    private val adTag = AdTagFactory.fragmentAdTag(this)

    public override fun onViewCreated(composeView: ComposeView, savedInstanceState: Bundle?) {
        super.onViewCreated(composeView, savedInstanceState)
        setComposeContent()
    }

    private fun setComposeContent() {
        composeView.setContent {
            WeatherClosingsDelaysView(
                scrollToTopToggleState,
                searchQueryState
            )
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Phones keep the existing content, and only tablets set it again.
        if (!isTablet()) return
        setComposeContent()
    }

    override fun scrollToTop() {
        super.scrollToTop()
        // The view watches for the change, not the value, so each call flips it from false to true
        // or back.
        scrollToTopToggleState.value = !scrollToTopToggleState.value
    }

    override fun onVisible(visible: Boolean, fromNewsTab: Boolean, viewPager: ViewPager2) {
        // Nothing happens when the page is hidden. Only the visible case sets new content, and
        // fromNewsTab and viewPager are not used.
        if (visible) {
            setComposeContent()
        }
    }

    companion object {

        fun create(): WeatherClosingsDelaysFragment = WeatherClosingsDelaysFragment()
    }
}
