package com.fenbevex.newsapps.fragment.video

/**
 * Bundle keys shared by the writer and reader of the playback arguments; renaming one breaks
 * restoring saved state.
 */
private const val ARG_ITEM          = "item"
private const val ARG_PAUSED        = "paused"
private const val ARG_SHOW_ADS      = "show_ads"
private const val ARG_CONTENT_POSITION = "content_position"
private const val ARG_AD_POSITION      = "ad_position"
private const val HIDE_THUMBNAIL_DELAY_MS = 100L
private const val PLAYER_SIZE_POLL_INTERVAL_MS = 100L
private const val CMD_TOGGLE_FULLSCREEN = "toggle_fullscreen"
