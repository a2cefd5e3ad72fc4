/*
 * Wraps OutbrainView together with its view model and click handler, so the fragment can give a
 * ComposeView one Content() call that holds both.
 */
package com.fenbevex.newsapps.fragment.article

import androidx.compose.runtime.Composable
import com.fenbevex.newsapps.view.article.outbrain.OutbrainView
import com.fenbevex.newsapps.viewmodel.article.outbrain.OutbrainViewModel

internal class OutbrainViewContent(
    private val viewModel: OutbrainViewModel,
    private val recommendationOnClick: OutbrainRecommendationClick
) {
    @Composable
    fun Content() {
        OutbrainView(viewModel, recommendationOnClick)
    }
}
