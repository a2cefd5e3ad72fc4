/*
 * Declares what a featured-asset host must supply: a FragmentManager and a
 * ContinuousVideoPlaybackFragment2.Listener.
 */
package com.fenbevex.newsapps.view.article.featuredasset.delegate

import androidx.fragment.app.FragmentManager
import com.fenbevex.newsapps.fragment.video.continuous.ContinuousVideoPlaybackFragment2

interface FeaturedAssetViewDelegate {
    fun fragmentManager(): FragmentManager
    fun videoPlaybackListener(): ContinuousVideoPlaybackFragment2.Listener
}
