/*
 * Turns the shared WatchViewModel's shelves into a Compose screen. On each LiveData emission it
 * keeps the full shelf list and a copy without empty shelves, then resets the Compose content with
 * both lists.
 */
package com.fenbevex.newsapps.fragment.video

import android.os.Bundle
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.activityViewModels
import com.fenbevex.newsapps.fragment.base.ComposeFragment
import com.fenbevex.newsapps.model.news.VideoShelf
import com.fenbevex.newsapps.model.news.VideoShelves
import com.fenbevex.newsapps.view.video.VideoShelvesView
import com.fenbevex.newsapps.viewmodel.video.WatchViewModel
import java.util.LinkedList

class VideoShelvesFragment : ComposeFragment() {

  private val viewModel: WatchViewModel by activityViewModels()

  private var allShelves: List<VideoShelf> = LinkedList()
  private var shelves: List<VideoShelf> = LinkedList()

  override fun onViewCreated(composeView: ComposeView, savedInstanceState: Bundle?) {
    super.onViewCreated(composeView, savedInstanceState)

    viewModel.shelves.observe(viewLifecycleOwner) { shelves: VideoShelves ->
      val nonEmptyShelves = LinkedList<VideoShelf>()
      // Keeps the original order and drops only shelves whose isEmpty is true.
      for (shelf in shelves.shelves) {
        if (!shelf.isEmpty) nonEmptyShelves.add(shelf)
      }
      allShelves = shelves.shelves
      this.shelves = nonEmptyShelves
      // Called on every emission, so the view is rebuilt with the newest lists.
      setComposeContent()
    }

  }

  private fun setComposeContent() {
    composeView.setContent {
      VideoShelvesView(viewModel, allShelves, shelves)
    }
  }

  companion object {
    fun create(): VideoShelvesFragment {
      return VideoShelvesFragment()
    }
  }
}
