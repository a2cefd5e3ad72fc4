package com.fenbevex.newsapps.view.weather.closings

import com.fenbevex.newsapps.model.closings.OrganizationClosing

/**
 * Closings list row holding one closing.
 */
data class ClosingType(val closing: OrganizationClosing)
