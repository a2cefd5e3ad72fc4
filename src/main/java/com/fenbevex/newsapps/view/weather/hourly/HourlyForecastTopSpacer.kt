/*
 * Emits a blank spacer as a lazy list item, with the height fixed when the class is constructed.
 */
package com.fenbevex.newsapps.view.weather.hourly

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

internal class HourlyForecastTopSpacer(private val topSpacerHeight: Dp) {
    @Composable
    fun invoke(item: LazyItemScope) {
        // Only the height is set, so the spacer adds vertical space and shows no content.
        Spacer(modifier = Modifier.height(topSpacerHeight))
    }
}
