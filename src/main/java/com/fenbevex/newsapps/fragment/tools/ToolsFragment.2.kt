package com.fenbevex.newsapps.fragment.tools

private const val CLOSINGS_TOOL_ID = "closings"

// Spacing between tool items
private const val ITEM_SPACING_PHONE = 20
private const val ITEM_SPACING_TABLET = 25

private const val MANUFACTURER_SAMSUNG = "samsung"

// Side margins of the tools list per device type and orientation
private const val SIDE_MARGIN_PHONE = 0
/**
 * Large-display-scale variants use smaller margins than the default tablet values: 100 instead of
 * 280 in landscape, 20 instead of 50 in portrait.
 */
private const val SIDE_MARGIN_TABLET_LANDSCAPE = 280
private const val SIDE_MARGIN_TABLET_LANDSCAPE_LARGE_DISPLAY_SCALE = 100
private const val SIDE_MARGIN_TABLET_PORTRAIT = 50
private const val SIDE_MARGIN_TABLET_PORTRAIT_LARGE_DISPLAY_SCALE = 20

private const val SLASH = "/"
