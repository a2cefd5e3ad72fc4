package com.fenbevex.newsapps.model.ads

/**
 * The advertising id and whether the user limits ad tracking.
 */
class AdIdInfo(val id: String? = null, val isLimitedTracking: Boolean = false)
