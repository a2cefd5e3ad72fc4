package com.fenbevex.newsapps.activity.search

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.LinearLayoutCompat
import com.google.android.material.appbar.AppBarLayout
import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.activity.base.BaseActivity
import com.fenbevex.newsapps.databinding.ActivitySearchBinding
import com.fenbevex.newsapps.fragment.search.SearchQueryFragment
import com.fenbevex.newsapps.fragment.search.SearchResultsFragment
import com.fenbevex.newsapps.service.search.Scope

private const val ARG_IS_STORY_SCOPE = SearchActivity.Args.DefaultScopeStories

class SearchActivity : BaseActivity() {

  /*
    Configuration values.
   */

  class Args {
    companion object {
      const val DefaultScopeStories: String = "is_story_scope"
    }
  }

  /*
    View binding properties.
   */

  private var _viewBinding: ActivitySearchBinding? = null
  private val viewBinding get() = _viewBinding!!
  private lateinit var backImage: ImageView
  private lateinit var appBar: AppBarLayout
  private lateinit var appBarContentContainer: LinearLayoutCompat
  private lateinit var emptyStateImage: ImageView
  private lateinit var resultsFragment: SearchResultsFragment

  /*
    Lifecycle methods.
   */

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    this._viewBinding = ActivitySearchBinding.inflate(this.layoutInflater)
    this.backImage = this.viewBinding.imageBack
    this.appBar = this.viewBinding.appBar
    this.appBarContentContainer = this.viewBinding.appBarContentContainer
    this.emptyStateImage = this.viewBinding.imageEmptyState
    this.setContentView(this.viewBinding.root)
    // Portrait is locked unless the device may rotate; the exact rule lives in the base activity.
    this.lockDevicePortrait(true)

    // Track our current scope and instantiate the appropriate fragment.

    val scope = if (this.intent.getBooleanExtra(ARG_IS_STORY_SCOPE, true)) {
      Scope.STORY_SEARCH
    } else {
      Scope.VIDEO_SEARCH
    }

    // Both fragments use replace, so recreating the activity swaps in fresh fragments instead of
    // stacking a second copy in each container.
    this.supportFragmentManager.beginTransaction().replace(R.id.container_search_query_fragment, SearchQueryFragment.create(scope)).commit()

    // Add the search results fragment.

    this.resultsFragment = SearchResultsFragment.create(this.configuration.fullAdUnitId)
    this.supportFragmentManager.beginTransaction().replace(R.id.container_search_results_fragment, this.resultsFragment).commit()

    // Listen for our back button.

    this.backImage.setOnClickListener {
      this.finish()
    }

    // Validate our initial state.

    this.setQueryFragmentScrollable(scrollable = false)
  }

  override fun onStart() {
    super.onStart()
    // The results fragment only hears article list state changes between onStart and onStop, so it
    // never gets callbacks while the activity is hidden.
    this.articleListStateListeners.add(this.resultsFragment)
  }

  override fun onStop() {
    super.onStop()
    this.articleListStateListeners.remove(this.resultsFragment)
  }

  /*
    SearchQueryFragment interface methods.
   */

  fun setQueryFragmentScrollable(scrollable: Boolean) {
    // Configure the scroll flags for our app bar.

    val scrollFlags: Int = if (scrollable) {
      // SCROLL must be set for ENTER_ALWAYS to do anything; together they hide the bar on scroll
      // down and bring it back on any scroll up.
      AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS  or AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
    } else {
      AppBarLayout.LayoutParams.SCROLL_FLAG_NO_SCROLL
    }

    // Get existing layout params.

    val layoutParams = this.appBarContentContainer.layoutParams as AppBarLayout.LayoutParams

    // Update the existing layout params with the new scroll flags.

    layoutParams.scrollFlags = scrollFlags

    // Set the layout params with the new scroll flags on our query fragment.

    this.appBarContentContainer.layoutParams = layoutParams

    // Ensure the app bar layout is expanded if not scrollable.

    if (scrollable.not()) {
      // Without this, a bar that was scrolled away would stay hidden once scrolling is turned off,
      // since the content could no longer pull it back.
      this.appBar.setExpanded(true, true)
    }
  }

  fun setEmptyStateImageVisible(visible: Boolean) {
    // GONE rather than INVISIBLE, so the hidden image takes up no layout space.
    this.emptyStateImage.visibility = if (visible) { View.VISIBLE } else { View.GONE }
  }

}
