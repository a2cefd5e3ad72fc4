/*
 * Holds an inclusive scale interval that ZoomableState, when one is set, uses in place of its
 * min..max range during a pinch; instances compare by value.
 */
package com.fenbevex.newsapps.view.article.gallery.zoomable

/**
 * Scale range, from [minSnapScale] to [maxSnapScale], used for "over zooming".
 */
class OverZoomConfig(
    val minSnapScale: Float,
    val maxSnapScale: Float
) {
    fun contains(scale: Float) = scale in minSnapScale..maxSnapScale

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OverZoomConfig) return false
        return minSnapScale == other.minSnapScale && maxSnapScale == other.maxSnapScale
    }

    override fun hashCode(): Int = minSnapScale.hashCode() * 31 + maxSnapScale.hashCode()

    /**
     * Both bounds are rounded half up to one decimal, e.g. 1.25f and 3.04f print as
     * OverZoomConfig(1.3..3.0).
     */
    override fun toString(): String =
        "OverZoomConfig(${minSnapScale.roundToTenths()}..${maxSnapScale.roundToTenths()})"
}
