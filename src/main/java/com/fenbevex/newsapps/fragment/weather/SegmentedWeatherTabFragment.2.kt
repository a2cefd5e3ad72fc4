package com.fenbevex.newsapps.fragment.weather

/**
 * Request code used to match the location permission result to this request.
 */
private const val LOCATION_PERMISSION_REQUEST_CODE = 150
/**
 * Accessibility description for a tab; the tab title fills the placeholder.
 */
private const val TAB_CD_FORMAT = "%s Tab"
