/*
 * Shows a Compose video feed whose state comes from the activity-scoped WatchViewModel, so it
 * shares that model with other fragments of the same activity. Observers set up in onViewCreated
 * copy LiveData values into Compose states that VideoFeedView reads: the current video, a scroll
 * target, and landscape mode. The scroll target uses -1 to mean the top and otherwise holds an
 * item index. landscapeState is only created in onViewCreated, so the public show methods check
 * viewCreated first.
 */
package com.fenbevex.newsapps.fragment.video

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.activityViewModels
import com.fenbevex.newsapps.fragment.base.ComposeFragment
import com.fenbevex.newsapps.model.news.NewsItem
import com.fenbevex.newsapps.utils.base.Utils
import com.fenbevex.newsapps.view.video.Mode
import com.fenbevex.newsapps.view.video.VideoFeedView
import com.fenbevex.newsapps.viewmodel.video.WatchViewModel

private const val SIDE_MARGIN_TABLET = 10f

class VideoFeedFragment : ComposeFragment() {

  val viewModel: WatchViewModel by activityViewModels()

  private var viewCreated = false

  private lateinit var landscapeState: MutableState<Boolean>

  /**
   * Starts at -2, which differs from the -1 that scrollToTop and a false resetAdapter write;
   * VideoFeedView receives every value written here.
   */
  private val scrollToItemState = mutableStateOf(-2)

  private val currentVideoState = mutableStateOf(NewsItem())

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    return ComposeView(inflater.context)
  }

  override fun onViewCreated(composeView: ComposeView, savedInstanceState: Bundle?) {
    super.onViewCreated(composeView, savedInstanceState)

    // Set before the states below are built; showPortrait, showLandscape and scrollToTop return
    // early while this is false.
    viewCreated = true

    viewModel.selectedShelfIndex.observe(viewLifecycleOwner) {
      scrollToTop()
    }

    viewModel.currentVideo.observe(viewLifecycleOwner) { it ->
      currentVideoState.value = it
    }

    // Null is ignored; true requires comboVideo to be non-null and scrolls to its index from
    // videoIndex(0, comboVideo); false writes -1, the same as scrollToTop.
    viewModel.resetAdapter.observe(viewLifecycleOwner) { refresh ->
      if (refresh != null) {
        if (refresh) {
          val comboVideo = viewModel.comboVideo!!
          val videoIndex = viewModel.videoIndex(0, comboVideo)
          scrollToItemState.value = videoIndex
        } else {
          scrollToItemState.value = -1
        }
      }
    }

    // Holds the orientation at view creation; only tablets update it later, through
    // onConfigurationChanged or the show methods.
    landscapeState = mutableStateOf(Utils.isLandscape(requireContext()))

    if (isTablet()) {
      // Side padding around the compose view on tablets.
      setTabletMargins()
    }

    composeView.apply {
      setContent {
        VideoFeedView(
          mode = Mode.NORMAL,
          fragment = this@VideoFeedFragment,
          viewModel = viewModel,
          currentVideoState = currentVideoState,
          scrollToItemState = scrollToItemState,
          landscapeState = landscapeState,
          appBarOffsetState = appBarOffsetState,
          itemClickListener = { videoNewsItem, _ -> viewModel.setStartVideo(videoNewsItem) }
        )
      }
    }
  }

  override fun onConfigurationChanged(newConfig: Configuration) {
    super.onConfigurationChanged(newConfig)

    // On phones landscapeState keeps the value it had when the view was created.
    if (!isTablet()) return

    landscapeState.value = isLandscape()
  }

  fun showPortrait() {
    if (!viewCreated) return
    if (!isTablet()) return
    landscapeState.value = false
  }

  fun showLandscape() {
    if (!viewCreated) return
    if (!isTablet()) return
    landscapeState.value = true
  }

  private fun setTabletMargins() {
    // Converts 10 dp to pixels for each side; top and bottom padding stay zero.
    val startMargin = Utils.dipToPx(requireContext(), SIDE_MARGIN_TABLET)
    val endMargin = Utils.dipToPx(requireContext(), SIDE_MARGIN_TABLET)
    composeView.setPadding(startMargin, 0, endMargin, 0)
  }

  override fun scrollToTop() {
    if (!viewCreated) return
    scrollToItemState.value = -1   // -1 means scroll to top
  }

  companion object {
    fun create(): VideoFeedFragment {
      return VideoFeedFragment()
    }
  }
}
