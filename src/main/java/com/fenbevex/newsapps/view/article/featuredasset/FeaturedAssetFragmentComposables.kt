/*
 * Composes a story's lead asset as a primary-coloured box stacking a loading spinner, the
 * downsampled lead image and, for video leads, either a play button or an embedded continuous
 * video player. The caller's videoPlayingState chooses between the last two: the play button is
 * handed that state, and once its value is true, recomposition swaps the button for the player.
 * The player is a ContinuousVideoPlaybackFragment2 configured from the global app configuration
 * and hosted through FragmentView. Its playlist is built from every featured asset whose type is
 * exactly "video".
 */
package com.fenbevex.newsapps.view.article.featuredasset

import android.widget.ImageView

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentManager

import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.fragment.video.continuous.ContinuousVideoPlaybackFragment2
import com.fenbevex.newsapps.model.news.NewsItem
import com.fenbevex.newsapps.model.news.v3.LeadItem
import com.fenbevex.newsapps.utils.base.Utils
import com.fenbevex.newsapps.utils.configuration.NewsAppConfiguration
import com.fenbevex.newsapps.view.article.featuredasset.delegate.FeaturedAssetViewDelegate
import com.fenbevex.newsapps.view.base.DownsampledGlideImage
import com.fenbevex.newsapps.view.base.FragmentView
import com.fenbevex.newsapps.view.base.VideoPlayButtonView

import java.util.LinkedList

@Composable
fun FeaturedAssetView(
    delegate: FeaturedAssetViewDelegate,
    featuredAsset: LeadItem,
    featuredAssets: List<LeadItem>,
    videoPlayingState: MutableState<Boolean>
) {
    val fragmentManager = delegate.fragmentManager()
    // A null result from secureUrl falls back to the station's default image, so the image still
    // gets a URL when the lead has no secure one.
    val imageUrl = Utils.secureUrl(featuredAsset.imageUrl())
        ?: NewsAppConfiguration.configuration.stationDetails.defaultImage
    // Live video also gets the play button and player, though the playlist built below keeps only
    // plain "video" items.
    val isVideo = featuredAsset.type == "video" ||
            featuredAsset.type == "live-video"

    // Box children draw in declaration order, so each later child covers the earlier ones.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.color_primary)),
        contentAlignment = Alignment.TopStart
    ) {
        // The spinner lies beneath the image and shows only where the image has not drawn.
        CircularProgressIndicator(
            modifier = Modifier
                .size(40.dp)
                .align(Alignment.Center),
            color = colorResource(R.color.color_accent),
            strokeWidth = 2.dp
        )

        DownsampledGlideImage(
            modifier = Modifier.fillMaxSize(),
            url = imageUrl,
            scaleType = ImageView.ScaleType.CENTER_CROP
        )

        if (isVideo) {
            // Reading the state here makes this composable recompose when the state changes.
            if (videoPlayingState.value) {
                ContinuousVideoPlaybackFragmentView(
                    modifier = Modifier.fillMaxSize(),
                    fm = fragmentManager,
                    featuredAssets = featuredAssets,
                    videoPlaybackListener = delegate.videoPlaybackListener()
                )
            } else {
                VideoPlayButtonView(Modifier.align(Alignment.Center), videoPlayingState)
            }
        }
    }
}

@Composable
fun ContinuousVideoPlaybackFragmentView(
    modifier: Modifier = Modifier,
    fm: FragmentManager,
    featuredAssets: List<LeadItem>,
    videoPlaybackListener: ContinuousVideoPlaybackFragment2.Listener
) {
    // A fresh fragment is built and configured on every composition of this function before
    // FragmentView receives it under a fixed tag.
    val continuousVideoPlaybackFragment = ContinuousVideoPlaybackFragment2.create()
    val config = NewsAppConfiguration.configuration
    // The ad cadence, station URL and full ad unit id all come from the global configuration.
    val adInfo = ContinuousVideoPlaybackFragment2.AdInfo(
        config.adInfo.videoAdCadence,
        config.stationDetails.url,
        config.fullAdUnitId
    )
    continuousVideoPlaybackFragment.loopingEnabled = false
    continuousVideoPlaybackFragment.setAdInfo(adInfo)
    // Position 0 is the first item of the filtered playlist, which is not necessarily the lead
    // asset.
    continuousVideoPlaybackFragment.setStartingPosition(0)
    continuousVideoPlaybackFragment.setAllVideos(getAllVideoItems(featuredAssets))
    continuousVideoPlaybackFragment.addListener(videoPlaybackListener)

    FragmentView(
        modifier,
        fm,
        continuousVideoPlaybackFragment,
        "video_playback_fragment"
    )
}

// Only plain "video" assets go into the playlist.
@Composable
private fun getAllVideoItems(allFeaturedAssets: List<LeadItem>): List<NewsItem> =
    allFeaturedAssets.filter { it.type.equals("video", false) }
        .mapTo(LinkedList()) { it.toNewsItem() }
