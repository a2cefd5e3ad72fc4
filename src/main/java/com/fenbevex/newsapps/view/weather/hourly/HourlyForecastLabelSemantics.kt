/*
 * Semantics lambda for an hourly forecast label; invoking it leaves the receiver untouched.
 */
package com.fenbevex.newsapps.view.weather.hourly

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

internal object HourlyForecastLabelSemantics : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        // No semantics properties are set.
    }
}
