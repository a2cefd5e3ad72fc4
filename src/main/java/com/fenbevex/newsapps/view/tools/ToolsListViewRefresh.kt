/*
 * Calling it resolves the lazy tools view model and calls getTools(true).
 */
package com.fenbevex.newsapps.view.tools

import com.fenbevex.newsapps.viewmodel.tools.ToolsViewModel

private class ToolsListViewRefresh(
    private val viewModelDelegate: Lazy<ToolsViewModel>
): () -> Unit by ({ viewModelDelegate.value.getTools(true) })
