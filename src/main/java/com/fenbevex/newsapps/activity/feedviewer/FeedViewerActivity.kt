/*
 * Base for single-feed screens. It builds a Compose scaffold around NewsFeedView, backed by a
 * shared FeedViewerViewModel. Subclasses supply the title and ad tag and decide what to load.
 * Orientation and scroll position live in MutableState fields that the view reads, so lifecycle
 * callbacks that set them cause recomposition. While started, the activity listens for
 * article-list positions and forwards them to the scroll state.
 */
package com.fenbevex.newsapps.activity.feedviewer

import android.content.res.Configuration
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp
import com.fenbevex.newsapps.activity.base.BaseActivity
import com.fenbevex.newsapps.activity.bookmarks.BookmarksActivity
import com.fenbevex.newsapps.view.base.StandardToolbarScaffold
import com.fenbevex.newsapps.view.news.Mode
import com.fenbevex.newsapps.view.news.NewsFeedView
import com.fenbevex.newsapps.viewmodel.feedviewer.FeedViewerViewModel

abstract class FeedViewerActivity: BaseActivity(), BaseActivity.ArticleListStateListener {
    protected val viewModel: FeedViewerViewModel by viewModels()
    protected var pendingLogin = false
    lateinit var landscapeState: MutableState<Boolean>
    /**
     * Holds -2 until a position arrives through onArticleListPos.
     */
    var scrollToItemState: MutableState<Int> = mutableStateOf(-2)

    internal class Args {
        companion object {
            internal const val URL = "URL"
            internal const val TITLE = "TITLE"
        }
    }

    abstract fun adTag(): String
    abstract fun title(): String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must be set before setContent, because the composition reads this lateinit field.
        landscapeState = mutableStateOf(isLandscape())
        // Set by the feed's empty-state callback and read by the scaffold, so both share one flag.
        val emptyState = mutableStateOf(false)
        setContent {
            StandardToolbarScaffold(title(), emptyState) {
                NewsFeedView(
                    mode = Mode.SINGLE_FEED,
                    segmentTitle = title(),
                    activity = this@FeedViewerActivity,
                    viewModel = viewModel,
                    scrollToItemState = scrollToItemState,
                    landscapeState = landscapeState,
                    onLandscapeChanged = {
                        if (this is BookmarksActivity) {
                            // Only the bookmarks screen refetches when the orientation changes.
                            viewModel.getBookmarks()
                        }
                    },
                    loadingViewOffsetY = (-50).dp,
                    emptyStateCallback = remember(emptyState) {
                        { isEmpty: Boolean -> emptyState.value = isEmpty }
                    }
                )
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // On non-tablets landscapeState keeps its onCreate value.
        if (!isTablet()) return
        landscapeState.value = isLandscape()
    }

    override fun onStart() {
        super.onStart()
        // Paired with removal in onStop, so positions reach only started activities.
        articleListStateListeners.add(this)
    }

    override fun onStop() {
        super.onStop()
        articleListStateListeners.remove(this)
    }

    override fun onArticleListPos(pos: Int) { scrollToItemState.value = pos }
}
