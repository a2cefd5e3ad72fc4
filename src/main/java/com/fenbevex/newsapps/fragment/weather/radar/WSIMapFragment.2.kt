package com.fenbevex.newsapps.fragment.weather.radar

/**
 * Radar frame limits: fewer frames on cellular than on Wi-Fi, with 5-minute steps over 60 past and
 * 86 future minutes.
 */
private const val CELLULAR_MAX_FRAMES = 6
private const val WIFI_MAX_FRAMES = 12
private const val LOOP_TIME_STEP_MINUTES = 5L
private const val DATA_STEP_DURATION_MINUTES = 5L
private const val MAX_PAST_MINUTES = 60L
private const val MAX_FUTURE_MINUTES = 86L
private const val PLAY_LOOP_TOTAL_SECONDS = 8L
private const val DWELL_NOW_SECONDS = 2L
private const val DWELL_END_SECONDS = 2L
private const val SMOOTH_RASTER_LAYER = "RadarSmooth"
