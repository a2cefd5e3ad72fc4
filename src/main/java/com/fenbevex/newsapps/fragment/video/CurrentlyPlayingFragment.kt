package com.fenbevex.newsapps.fragment.video

// Aspect ratio for video frame
private const val VIDEO_ASPECT_RATIO = 1.78

// Share of the screen height used by the video frame in landscape and portrait
private const val VIDEO_FRAME_SCREEN_PERCENT_LANDSCAPE: Float = 0.60f

/**
 * Portrait uses less screen height than landscape: 0.40 of it versus 0.60.
 */
private const val VIDEO_FRAME_SCREEN_PERCENT_PORTRAIT: Float = 0.40f

// Content padding in dp
private const val CONTENT_PADDING = 15F
