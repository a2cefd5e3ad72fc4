package com.fenbevex.newsapps.view.weather.today

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import com.fenbevex.newsapps.view.base.BottomListSpacer
import com.fenbevex.newsapps.view.base.BottomListSpacerType

internal object `ComposableSingletons$WeatherTodayComposablesKt` {
    /**
     * Held in a singleton so the grid item content is one shared lambda; it adds a
     * BottomListSpacer built from type 0.
     */
    internal var `lambda-1`: @Composable LazyGridItemScope.() -> Unit = {
        BottomListSpacer(BottomListSpacerType(0))
    }
}
