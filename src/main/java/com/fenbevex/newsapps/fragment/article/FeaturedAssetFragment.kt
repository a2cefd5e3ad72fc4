package com.fenbevex.newsapps.fragment.article

import android.os.Bundle
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.FragmentManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.fenbevex.newsapps.fragment.base.ComposeFragment
import com.fenbevex.newsapps.fragment.video.continuous.ContinuousVideoPlaybackFragment2
import com.fenbevex.newsapps.model.news.v3.LeadItem
import com.fenbevex.newsapps.view.article.featuredasset.FeaturedAssetView
import com.fenbevex.newsapps.view.article.featuredasset.delegate.FeaturedAssetViewDelegate

/**
 * The fragment's arguments hold the lead items under this key as a JSON string; create() writes it
 * and featuredAssets reads it back.
 */
private const val ARG_FEATURED_ASSETS = "featured_assets"
private const val VIDEO_PLAYBACK_FRAGMENT_TAG = "video_playback_fragment"

/**
 * Top of a story: the first lead item as a poster (or a player once its play button is pressed).
 * The lead items travel as JSON in the arguments, so the fragment survives recreation.
 */
class FeaturedAssetFragment : ComposeFragment(), FeaturedAssetViewDelegate {

    /**
     * Shared with FeaturedAssetView, which recomposes when the value changes. It is not saved, so
     * after recreation it starts false again.
     */
    private val videoPlayingState = mutableStateOf(false)

    /** Video fullscreen changes are passed on to this listener (the story). */
    var playbackListener: ContinuousVideoPlaybackFragment2.Listener? = null

    /**
     * Gson returns null for a missing string, so absent arguments give an empty list, not a crash.
     */
    private val featuredAssets: List<LeadItem> by lazy {
        Gson().fromJson<List<LeadItem>>(
            requireArguments().getString(ARG_FEATURED_ASSETS),
            object : TypeToken<List<LeadItem>>() {}.type
        ) ?: listOf()
    }

    /** The player, present only while the featured video is playing. */
    val videoPlaybackFragment: ContinuousVideoPlaybackFragment2?
        get() = if (isAdded) {
            // childFragmentManager throws before the fragment is attached, hence the isAdded
            // check.
            childFragmentManager.findFragmentByTag(VIDEO_PLAYBACK_FRAGMENT_TAG) as? ContinuousVideoPlaybackFragment2
        } else null

    override fun onViewCreated(composeView: ComposeView, savedInstanceState: Bundle?) {
        super.onViewCreated(composeView, savedInstanceState)
        val assets = featuredAssets
        // With no lead items no content is set and the view stays blank.
        if (assets.isEmpty()) return
        composeView.setContent {
            FeaturedAssetView(this, assets.first(), assets, videoPlayingState)
        }
    }

    /**
     * The player fragment is a child of this one, so it is removed together with this fragment.
     */
    override fun fragmentManager(): FragmentManager = childFragmentManager

    override fun videoPlaybackListener(): ContinuousVideoPlaybackFragment2.Listener =
        object : ContinuousVideoPlaybackFragment2.Listener {
            override fun fullscreen(enter: Boolean) {
                // playbackListener is read on each call, so a listener set later still receives
                // events.
                playbackListener?.fullscreen(enter)
            }
        }

    companion object {
        /** [featuredAssets] in display order; the first one is shown. */
        fun create(featuredAssets: List<LeadItem>) = FeaturedAssetFragment().apply {
            // LeadItem must round-trip through Gson, because featuredAssets parses this JSON back.
            arguments = Bundle().apply { putString(ARG_FEATURED_ASSETS, Gson().toJson(featuredAssets)) }
        }
    }
}
