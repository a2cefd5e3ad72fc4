/*
 * Shows one gallery entry, a LeadItem, as a Compose MediaGalleryItemView and passes it the
 * delegate plus two observable states for fullscreen and landscape. The LeadItem is stored as JSON
 * in the arguments by the companion factory and decoded lazily on first composition. On each
 * configuration change a phone in landscape goes fullscreen and anything else leaves it, and both
 * the state and the delegate are told. The delegate comes from the context in onAttach; if the
 * context does not implement MediaViewDelegate the lateinit stays unset, and any later use of it
 * throws.
 */
package com.fenbevex.newsapps.fragment.article.gallery

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import com.google.gson.Gson
import com.fenbevex.newsapps.fragment.base.ComposeFragment
import com.fenbevex.newsapps.model.news.v3.LeadItem
import com.fenbevex.newsapps.view.article.gallery.MediaGalleryItemView
import com.fenbevex.newsapps.view.article.gallery.delegate.MediaViewDelegate

private const val ARG_LEAD_ITEM = "lead_item"

class MediaGalleryItemFragment: ComposeFragment() {
    /**
     * Read from the arguments, so a fragment the system recreates has it too.
     */
    private val leadItem: LeadItem by lazy {
        Gson().fromJson(requireArguments().getString(ARG_LEAD_ITEM), LeadItem::class.java)
    }
    /**
     * Compose state read by MediaGalleryItemView, so assigning a new value recomposes the view.
     */
    private val fullscreenState = mutableStateOf(false)
    private val landscapeState = mutableStateOf(false)
    private lateinit var mDelegate: MediaViewDelegate

    override fun onAttach(activity: Context) {
        // Hook up the callback, if declared.
        try {
            mDelegate = activity as MediaViewDelegate
        } catch (castException: ClassCastException) {
            /**
             * The activity does not implement the listener.
             */
        }

        super.onAttach(activity)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
        = ComposeView(inflater.context)

    override fun onViewCreated(composeView: ComposeView, savedInstanceState: Bundle?) {
        super.onViewCreated(composeView, savedInstanceState)

        // Sets the first value here, because onConfigurationChanged only updates it on later
        // changes.
        landscapeState.value = isLandscape()
        composeView.setContent {
            MediaGalleryItemView(leadItem, mDelegate, fullscreenState, landscapeState)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        val tablet = isTablet()
        val landscape = isLandscape()

        // Example: a phone turned to landscape sets fullscreen true and calls goFullscreen, while
        // a tablet in landscape or any device in portrait sets it false and calls exitFullscreen.
        if (!tablet && landscape) {
            fullscreenState.value = true
            mDelegate.goFullscreen()
        } else {
            fullscreenState.value = false
            mDelegate.exitFullscreen()
        }

        // Set after the delegate calls, so the view recomposes with both the new fullscreen and
        // landscape values.
        landscapeState.value = isLandscape()
    }

    companion object {
        /**
         * leadItem is put in the arguments only here; building the fragment another way leaves
         * them out and composing throws.
         */
        fun mediaGalleryFragmentWithSubItem(leadItem: LeadItem): MediaGalleryItemFragment = MediaGalleryItemFragment().apply {
            arguments = Bundle().apply { putString(ARG_LEAD_ITEM, Gson().toJson(leadItem)) }
        }
    }
}
