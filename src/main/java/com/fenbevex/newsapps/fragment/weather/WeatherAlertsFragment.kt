/*
 * Shows the weather alerts screen in Compose and passes it a scroll toggle, a search query, an
 * orientation flag and an ad tag, all held in fields. onViewCreated creates the orientation state
 * and sets the content once. Later calls only write into those states, so the view updates without
 * being rebuilt.
 */
package com.fenbevex.newsapps.fragment.weather

import android.content.res.Configuration
import android.os.Bundle
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import com.fenbevex.newsapps.fragment.base.ComposeFragment
import com.fenbevex.newsapps.utils.ad.AdTagFactory
import com.fenbevex.newsapps.view.weather.alerts.WeatherAlertsView

class WeatherAlertsFragment : ComposeFragment() {

    /**
     * The value itself means nothing. Each scrollToTop call flips it (false to true, then back to
     * false), and the view reacts to the change.
     */
    private var scrollToTopToggleState = mutableStateOf(false)
    private var searchQueryState = mutableStateOf("")
    private lateinit var landscapeState: MutableState<Boolean>
    private val adTag = AdTagFactory.fragmentAdTag(this)

    public override fun onViewCreated(composeView: ComposeView, savedInstanceState: Bundle?) {
        super.onViewCreated(composeView, savedInstanceState)
        // This must be assigned before setComposeContent reads it, because the lateinit field is
        // empty until this point.
        landscapeState = mutableStateOf(isLandscape())
        setComposeContent()
    }

    fun setComposeContent() {
        composeView.setContent {
            WeatherAlertsView(
                scrollToTopToggleState,
                searchQueryState,
                landscapeState,
                adTag
            )
        }
    }

    override fun scrollToTop() {
        super.scrollToTop()
        scrollToTopToggleState.value = !scrollToTopToggleState.value
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // On phones the orientation flag keeps the value it had when the view was created.
        if (!isTablet()) return
        landscapeState.value = isLandscape()
    }

    companion object {

        fun create(): WeatherAlertsFragment = WeatherAlertsFragment()
    }
}
