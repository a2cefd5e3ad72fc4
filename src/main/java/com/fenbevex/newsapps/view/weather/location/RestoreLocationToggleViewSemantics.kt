/*
 * Declares a semantics lambda for a restore-location toggle that leaves the node's semantics
 * unchanged.
 */
package com.fenbevex.newsapps.view.weather.location

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

internal object RestoreLocationToggleViewSemantics: (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        // no semantics properties are set
    }
}
