/*
 * Holds one shared composable lambda showing LoadingView, set as each article's loading content.
 */
package com.fenbevex.newsapps.fragment.article

import androidx.compose.runtime.Composable
import com.fenbevex.newsapps.view.base.LoadingView

internal object ArticleFragmentSingletons {
    val loadingView = @Composable { LoadingView() }
}
