package com.fenbevex.newsapps.activity.video

private const val TOOLBAR_STARTING_TITLE = "Title"
/**
 * This is roughly 16:9, since 16 / 9 ≈ 1.78.
 */
private const val VIDEO_ASPECT_RATIO = 1.78f
private const val ARG_PLAYBACK_STYLE = "playback_style"

/*
    Args
 */
const val VIDEO_FRAGMENT_TAG = "current_video_fragment"
private const val ARG_STARTING_URL = "starting_url"
private const val ARG_CONTINUOUS_PLAYBACK = "continuous_playback"
private const val ARG_FEED_SET = "feed_set"
private const val ARG_VIDEO_ITEM = "video_item"
private const val ARG_SINGLE_ITEM_PLAYBACK = "single_item"
private const val ARG_CURRENT_POSITION = "current_position"
private const val ARG_VIDEO_SOURCE = "video_source"
