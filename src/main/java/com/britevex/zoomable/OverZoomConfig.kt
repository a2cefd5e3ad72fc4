package com.britevex.zoomable

/**
 * Configuration for over-zoom, bounded by a range of snap scales.
 *
 * @param minSnapScale Lower bound of the snap scale range
 * @param maxSnapScale Upper bound of the snap scale range
 */
class OverZoomConfig(
    val minSnapScale: Float,
    val maxSnapScale: Float
) {
    /**
     * Returns true if the given scale is within configured range.
     */
    fun contains(scale: Float): Boolean {
        // Both ends are inclusive; if minSnapScale is greater than maxSnapScale, no scale matches.
        return scale >= minSnapScale && scale <= maxSnapScale
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OverZoomConfig) return false
        return minSnapScale == other.minSnapScale && maxSnapScale == other.maxSnapScale
    }

    override fun hashCode(): Int {
        var result = minSnapScale.hashCode()
        result = 31 * result + maxSnapScale.hashCode()
        return result
    }

    /**
     * Bounds are rounded for display only, while equals still compares the exact values.
     */
    override fun toString() =
        "OverZoomConfig(${roundToTenths(minSnapScale)}..${roundToTenths(maxSnapScale)})"
}
