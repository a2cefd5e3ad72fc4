/*
 * Provides a semantics block that sets no properties, so the receiver stays unchanged.
 */
package com.fenbevex.newsapps.view.news

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

internal object LiveVideoItemSemantics:Function1<SemanticsPropertyReceiver,Unit>{
    override fun invoke(receiver: SemanticsPropertyReceiver) {
    }
}
