package com.fenbevex.newsapps.view.video

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

// Video items set no semantics properties of their own
internal val VideoItemViewSemantics: SemanticsPropertyReceiver.() -> Unit = {
}
