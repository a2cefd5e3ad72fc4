package com.fenbevex.newsapps.view.article.gallery.zoomable

import androidx.compose.animation.core.DecayAnimationSpec
import androidx.compose.animation.rememberSplineBasedDecay
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import kotlin.ranges.ClosedFloatingPointRange

@Composable
fun rememberZoomableState(
    minScale: Float = 1f,
    maxScale: Float = 4f,
    doubleTapScale: Float = 2f,
    overZoomConfig: OverZoomConfig? = null,
    initialScale: Float = minScale,
    initialTranslationX: Float = 0f,
    initialTranslationY: Float = 0f,
): ZoomableState {
    val decay: DecayAnimationSpec<Float> = rememberSplineBasedDecay<Float>()
    val saver = remember(decay) { ZoomableState.saver(decay) }
    // Restored from saved state, this keeps the current scale and translation; the initial values
    // apply only on first creation.
    return rememberSaveable(decay, saver = saver) {
        ZoomableState(
            scaleDecay = decay,
            initialScale = initialScale,
            initialTranslationX = initialTranslationX,
            initialTranslationY = initialTranslationY
        )
    }.apply {
        this.minScale = minScale
        this.maxScale = maxScale
        this.doubleTapScale = doubleTapScale
        this.overZoomConfig = overZoomConfig
    }
}

val OverZoomConfig.range: ClosedFloatingPointRange<Float>
    get() = minSnapScale..maxSnapScale

// Rounds half up to one decimal place
internal fun Float.roundToTenths(): Float {
    // For example, 2.46 shifts to 24.6, truncates to 24, rounds up to 25, and returns 2.5.
    val shifted = this * 10
    // Truncation runs toward zero, so negative values do not round half up symmetrically.
    val whole = shifted.toInt()
    return (if (shifted - whole >= 0.5f) whole + 1 else whole) / 10f
}

private const val PxVisibilityThreshold = 0.5f

const val DismissDragThreshold = 0.25f
const val DismissDragResistanceFactor = 2.0f
