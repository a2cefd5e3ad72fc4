/*
 * Maps maximizing or minimizing the video player to its analytics action.
 */
package com.fenbevex.newsapps.model.analytics.types

import com.fenbevex.newsapps.model.analytics.manager.Analytics

enum class VideoPlayerType(val action: String) {
    MAXIMIZE(Analytics.ACTION_MAXIMIZE),
    MINIMIZE(Analytics.ACTION_MINIMIZE)
}
