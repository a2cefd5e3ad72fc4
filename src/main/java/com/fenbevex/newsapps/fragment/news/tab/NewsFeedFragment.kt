/*
 * Shows one news segment as a Compose NewsFeedView fed by the activity-scoped NewsViewModel and by
 * list, grid, scroll and orientation state the fragment owns. create sets the title and ad id,
 * which onSaveInstanceState and onCreate carry across recreation. The content is rebuilt on
 * resume, on sign-out and on user settings changes, reusing the same state objects each time.
 * scrollToTop and scrollToPos write scrollToItemState for the view to act on.
 */
package com.fenbevex.newsapps.fragment.news.tab

import android.content.res.Configuration
import android.os.Bundle
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.activityViewModels
import com.fenbevex.newsapps.activity.newstabs.NewsTabsActivity
import com.fenbevex.newsapps.fragment.base.ComposeFragment
import com.fenbevex.newsapps.fragment.news.SegmentedNewsFragment
import com.fenbevex.newsapps.view.news.Mode
import com.fenbevex.newsapps.view.news.NewsFeedView
import com.fenbevex.newsapps.viewmodel.news.NewsViewModel
import com.fenbevex.newsapps.viewmodel.tools.ToolsViewModel

class NewsFeedFragment : ComposeFragment(), NewsTabsActivity.UserSettingsListener {

    /**
     * Set only by create; onCreate does not restore it, so after system recreation it stays
     * uninitialized.
     */
    lateinit var segmentedNewsFragment: SegmentedNewsFragment
    lateinit var segmentTitle: String
    lateinit var adUnitId: String

    private var once = false
    /**
     * Created in onViewCreated before the first setContent; on tablets onConfigurationChanged
     * updates it so the view recomposes.
     */
    private lateinit var landscapeState: MutableState<Boolean>

    val viewModel: NewsViewModel by activityViewModels()
    val toolsViewModel: ToolsViewModel by activityViewModels()

    /**
     * Starts at -2, distinct from the -1 that scrollToTop writes and from positions passed to
     * scrollToPos.
     */
    private val scrollToItemState = mutableStateOf(-2)
    /**
     * Held by the fragment rather than the composition, so each setContent call reuses the same
     * list and grid state.
     */
    private val listState = LazyListState()
    private val gridState = LazyGridState()

    class Args {
        companion object {
            const val segmentTitleKey = "segment_title"
            const val adIdKey = "ad_id"
            const val onceKey = "once"
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without a saved bundle the fields keep the values from create; missing keys fall back to
        // "" or false.
        with(savedInstanceState) {
            if (this != null) {
                segmentTitle = getString(Args.segmentTitleKey, "")
                adUnitId = getString(Args.adIdKey, "")
                once = getBoolean(Args.onceKey, false)
            }
        }
    }

    override fun onViewCreated(composeView: ComposeView, savedInstanceState: Bundle?) {
        super.onViewCreated(composeView, savedInstanceState)
        // The fragment registers for user settings changes only when hosted by NewsTabsActivity,
        // while it has a view; other hosts never trigger onUserSettings.
        if (requireActivity() is NewsTabsActivity) {
            (requireActivity() as NewsTabsActivity).addUserSettingsListener(this)
        }
        // Must be assigned before setComposeContent reads it, or the lateinit access throws.
        landscapeState = mutableStateOf(isLandscape())

        setComposeContent()
        // Content is rebuilt whenever signedIn reports false; true values leave it as is.
        toolsViewModel.signedIn.observe(viewLifecycleOwner) {
            if (!it) setComposeContent()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        (activity as? NewsTabsActivity)?.removeUserSettingsListener(this)
    }

    override fun onResume() {
        super.onResume()
        setComposeContent()
    }

    private fun setComposeContent() {
        composeView.setContent {
            NewsFeedView(
                Mode.NORMAL, requireBaseActivity(), viewModel,
                segmentTitle,
                listState = listState,
                gridState = gridState,
                scrollToItemState = scrollToItemState,
                appBarOffsetState = appBarOffsetState,
                landscapeState = landscapeState,
            )
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.run {
            putString(Args.segmentTitleKey, segmentTitle)
            putString(Args.adIdKey, adUnitId)
            putBoolean(Args.onceKey, once)
        }
        super.onSaveInstanceState(outState)
    }

    companion object {
        fun create(
            topStoriesFragment: SegmentedNewsFragment,
            segmentTitle: String,
            adUnitId: String,
        ): NewsFeedFragment {
            // The no-argument constructor lets the system recreate the fragment; fields are set
            // directly, not through arguments.
            val fragment = NewsFeedFragment()
            fragment.segmentedNewsFragment = topStoriesFragment
            fragment.segmentTitle = segmentTitle
            fragment.adUnitId = adUnitId
            return fragment
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Phones ignore configuration changes here, so landscapeState keeps its value from
        // onViewCreated.
        if (isTablet()) landscapeState.value = isLandscape() else return
    }

    override fun scrollToTop() {
        scrollToItemState.value = -1
    }

    override fun scrollToPos(pos: Int) {
        scrollToItemState.value = pos
    }

    override fun onUserSettings() {
        setComposeContent()
    }
}
