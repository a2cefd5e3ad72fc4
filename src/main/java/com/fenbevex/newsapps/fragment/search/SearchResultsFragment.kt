/*
 * Shows search results in a Compose view, switching between a news feed and a video feed according
 * to the search scope held by the activity-shared SearchViewModel. onViewCreated must run first:
 * it creates landscapeState and starts observing the scope. Each scope change replaces the whole
 * Compose content. Configuration changes update landscapeState so either feed recomposes, and
 * destroying the view clears the search in the shared view model.
 */
package com.fenbevex.newsapps.fragment.search

import android.content.res.Configuration
import android.os.Bundle
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.activityViewModels
import com.google.android.material.appbar.AppBarLayout
import com.fenbevex.newsapps.activity.base.BaseActivity
import com.fenbevex.newsapps.activity.search.SearchActivity
import com.fenbevex.newsapps.fragment.base.ComposeFragment
import com.fenbevex.newsapps.model.news.NewsItem
import com.fenbevex.newsapps.service.search.Scope
import com.fenbevex.newsapps.view.news.Mode
import com.fenbevex.newsapps.view.news.NewsFeedView
import com.fenbevex.newsapps.view.video.Mode as VideoMode
import com.fenbevex.newsapps.view.video.VideoFeedView
import com.fenbevex.newsapps.viewmodel.search.SearchViewModel

/**
 * The %s takes the scope title, so the category reads search/ followed by that title.
 */
private const val AD_CATEGORY_FORMAT = "search/%s"

class SearchResultsFragment: ComposeFragment() {
    /**
     * Scoped to the activity, so the query and scope are shared with the host activity and outlive
     * this fragment's view.
     */
    internal val viewModel: SearchViewModel by activityViewModels()
    /**
     * Assigned by create; because it is lateinit, reading it on an instance not built that way
     * throws.
     */
    lateinit var adUnitId: String
    /**
     * Created in onViewCreated, which must happen before onConfigurationChanged writes to it.
     */
    lateinit var landscapeState: MutableState<Boolean>
    /**
     * Holds the video selected in the video feed, starting as an empty NewsItem, and lives on the
     * fragment so it survives content rebuilds.
     */
    internal val currentVideoState = mutableStateOf(NewsItem())

    override fun onViewCreated(composeView: ComposeView, savedInstanceState: Bundle?) {
        super.onViewCreated(composeView, savedInstanceState)
        landscapeState = mutableStateOf(isLandscape())
        viewModel.searchScope.observe(viewLifecycleOwner) {
            // Every emitted scope rebuilds the content, even when it repeats the previous scope.
            setComposeContent(it, appBarOffsetState)
        }
    }

    private fun setComposeContent(
        scope: Scope,
        appBarOffsetState: MutableState<Pair<AppBarLayout, Int>?>,
    ) {
        composeView.setContent {
            // Scopes other than story and video search leave the content empty.
            when (scope) {
                Scope.STORY_SEARCH -> {
                    NewsFeedView(
                        mode = Mode.SEARCH,
                        activity = requireBaseActivity(),
                        viewModel = viewModel,
                        adCategory = String.format(AD_CATEGORY_FORMAT, Scope.STORY_SEARCH.title),
                        landscapeState = landscapeState,
                        emptyStateCallback = { (requireActivity() as SearchActivity).setEmptyStateImageVisible(it) },
                    )
                }

                Scope.VIDEO_SEARCH -> {
                    // On a click, the tapped item's fullscreen button is hidden before the
                    // activity opens it together with the full list of videos.
                    VideoFeedView(
                        mode = VideoMode.SEARCH,
                        fragment = this,
                        viewModel = viewModel,
                        currentVideoState = currentVideoState,
                        landscapeState = landscapeState,
                        appBarOffsetState = appBarOffsetState,
                        itemClickListener = { videoNewsItem, allVideos ->
                            videoNewsItem.showFullscreenButton = false
                            (requireActivity() as BaseActivity).openVideoItem(
                                videoNewsItem,
                                allVideos
                            )
                        },
                        emptyStateCallback = { (requireActivity() as SearchActivity).setEmptyStateImageVisible(it) },
                    )
                }

                else -> {}
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Resets the shared search when the results view goes away, since the view model outlives
        // the fragment.
        viewModel.clearSearch()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        landscapeState.value = isLandscape()
    }

    companion object {
        fun create(adUnitId: String) = SearchResultsFragment().apply {
            this.adUnitId = adUnitId
        }
    }
}
