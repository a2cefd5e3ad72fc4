package com.fenbevex.newsapps.fragment.scoreboard

/**
 * Bundle key for the scoreboard URL argument; readers and writers must use the same string.
 */
private const val ARG_SCOREBOARD_URL = "scoreboard_url"
