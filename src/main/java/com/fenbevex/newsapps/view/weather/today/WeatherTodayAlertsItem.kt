/*
 * Renders the weather alerts cell of a lazy grid by calling WeatherAlerts with fixed flags and two
 * callbacks that forward to the delegate's closings and alerts handlers; a null delegate turns
 * both clicks into no-ops.
 */
package com.fenbevex.newsapps.view.weather.today

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composer

import com.fenbevex.newsapps.view.news.WeatherAlerts
import com.fenbevex.newsapps.view.weather.today.delegate.WeatherTodayViewDelegate

internal class WeatherTodayAlertsItem(private val delegate: WeatherTodayViewDelegate?) :
    Function3<LazyGridItemScope, Composer, Int, Unit> {
    override fun invoke(
        scope: LazyGridItemScope,
        composer: Composer,
        changed: Int
    ) {
        // The cell is skipped only when the flags masked with 0x51 equal exactly 16 and the
        // composer reports skipping.
        if (changed and 0x51 == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            WeatherAlerts(
                false,
                true,
                { delegate?.onViewClosings() },
                { delegate?.onViewAlerts() },
                composer,
                48,
                1
            )
        }
    }
}
