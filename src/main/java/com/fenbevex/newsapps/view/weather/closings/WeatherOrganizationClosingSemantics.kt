package com.fenbevex.newsapps.view.weather.closings

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

/**
 * Semantics block for an organization closing; sets no properties.
 */
internal object WeatherOrganizationClosingSemantics : (SemanticsPropertyReceiver) -> Unit {
    /**
     * Leaves the receiver untouched, so applying this block adds no semantics properties to the
     * node.
     */
    override fun invoke(receiver: SemanticsPropertyReceiver) {
    }
}
