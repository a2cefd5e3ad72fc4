/*
 * Shows the Compose search-query screen for a Scope chosen when the fragment is made. When the
 * view is created, the fragment pushes that scope into the activity-shared SearchViewModel and
 * stores the scope and current sort titles in preferences, and only then composes. After a
 * configuration change the content is rebuilt on tablets only.
 */
package com.fenbevex.newsapps.fragment.search

import android.content.res.Configuration
import android.os.Bundle
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.activityViewModels
import com.fenbevex.newsapps.fragment.base.ComposeFragment
import com.fenbevex.newsapps.service.search.Scope
import com.fenbevex.newsapps.utils.preferences.Preferences
import com.fenbevex.newsapps.view.search.SearchQueryFragmentView
import com.fenbevex.newsapps.viewmodel.search.SearchViewModel

class SearchQueryFragment : ComposeFragment() {

    private val viewModel : SearchViewModel by activityViewModels()
    /**
     * Set only by create, and it must be assigned before onViewCreated reads it.
     */
    lateinit var defaultScope: Scope

    override fun onViewCreated(composeView: ComposeView, savedInstanceState: Bundle?) {
        super.onViewCreated(composeView, savedInstanceState)
        viewModel.setScope(defaultScope)
        // The scope and sort rows show the stored choices, so they must start from the search's.
        sharedPreferences.edit().putString(Preferences.SEARCH_SCOPE_PREFERENCE_KEY, defaultScope.title)
            .putString(Preferences.SEARCH_SORT_BY_PREFERENCE_KEY, viewModel.sort.title).apply()
        setComposeContent()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Phones keep their existing composition; tablets rebuild it for the new configuration.
        if (!isTablet()){
            return
        }
        setComposeContent()
    }

    private fun setComposeContent(){
        composeView.setContent {
            SearchQueryFragmentView(defaultScope = defaultScope)
        }
    }

    companion object {
        /*
        Create a new instance of the fragment
        */
        fun create(defaultScope: Scope) = SearchQueryFragment().apply {
            // The scope is kept in a plain property rather than in the arguments bundle.
            this.defaultScope = defaultScope
        }
    }
}
