package com.fenbevex.newsapps.view.weather.daily

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

// Empty semantics block used by DetailedDailyItem
private object DetailedDailyItemSemantics : (SemanticsPropertyReceiver) -> Unit {
    /**
     * Adds no semantics properties; the item relies on its children for accessibility.
     */
    override fun invoke(semantics: SemanticsPropertyReceiver) {}
}
