/*
 * Builds a fragment whose entire view is a ComposeView and, once the base setup has run, passes
 * that view to a typed onViewCreated overload for subclasses to fill.
 */
package com.fenbevex.newsapps.fragment.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.compose.ui.platform.ComposeView

abstract class ComposeFragment : BaseFragment() {

    protected lateinit var composeView: ComposeView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(inflater.context)
    }

    @Suppress("CallSuperCall")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast holds only while onCreateView returns a ComposeView; overriding it with another
        // view type makes this throw.
        composeView = view as ComposeView
        onViewCreated(
            composeView = composeView,
            savedInstanceState = savedInstanceState
        )
    }

    /**
     * Runs after composeView is assigned, so overrides can use either reference.
     */
    @CallSuper
    open fun onViewCreated(composeView: ComposeView, savedInstanceState: Bundle?) {
        // No-op
    }
}
