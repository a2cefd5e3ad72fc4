/*
 * Hosts the Tools tab: it inflates a view-binding layout, passes the app bar and a Compose toolbar
 * to the shared base-fragment setup, and places a ToolsFragment in a container through the child
 * fragment manager. That child is also registered as an app-bar offset listener. Tab switching
 * calls show, hide and scrollToTop, and scrollToTop is forwarded to the child.
 */
package com.fenbevex.newsapps.fragment.tools

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.activityViewModels
import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.databinding.FragmentToolsTabBinding
import com.fenbevex.newsapps.fragment.base.BaseFragment
import com.fenbevex.newsapps.fragment.newstabs.ActiveFragment
import com.fenbevex.newsapps.viewmodel.weather.WeatherViewModel

private const val TITLE = "Tools"

/** Fragment that displays the Tools tab and hosts its [ToolsFragment]. */
class ToolsTabFragment : BaseFragment(), ActiveFragment {

    /**
     * Set only between onCreateView and onDestroyView; reading viewBinding outside that window
     * throws a NullPointerException.
     */
    private var _viewBinding: FragmentToolsTabBinding? = null

    private var toolsFragment: ToolsFragment? = null

    private lateinit var toolbarComposeView: ComposeView

    private val viewBinding get() = _viewBinding!!

    private val weatherViewModel: WeatherViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _viewBinding = FragmentToolsTabBinding.inflate(inflater, container, false)
        appBar = viewBinding.appBar
        toolbarComposeView = viewBinding.composeViewToolbar
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar(toolbarComposeView, TITLE, weatherViewModel)

        // A new child is created each time the view is created, and replace, rather than add,
        // keeps a recreated view from stacking a second ToolsFragment in the container.
        toolsFragment = ToolsFragment.create().also { appBarOffsetListeners.add(it) }
        childFragmentManager.beginTransaction()
            .replace(R.id.frame_layout_tools_container, toolsFragment!!)
            .commit()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        _viewBinding = null
    }

    override fun show() {
        requireBaseActivity().title = getString(R.string.tools_tab_title)
    }

    override fun hide() {
        /*no-op*/
    }

    override fun scrollToTop() {
        super.scrollToTop()
        toolsFragment?.scrollToTop()
    }
}
