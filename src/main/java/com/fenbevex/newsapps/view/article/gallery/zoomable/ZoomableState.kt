/*
 * Keeps the pinch-zoom scale and pan of some content as Compose snapshot state, changed by
 * onTransform for each pointer event and settled by onGestureEnd when the gesture ends.
 * onTransform, onGestureEnd and animateScaleTo all pass translation through clampX/clampY, which
 * read size, so size must hold the measured content before gestures arrive or every translation
 * clamps to zero. rememberZoomableState keeps one instance across recomposition and saved state
 * and rewrites its limits on every composition.
 */
package com.fenbevex.newsapps.view.article.gallery.zoomable

import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.DecayAnimationSpec
import androidx.compose.animation.core.animate
import androidx.compose.animation.core.animateDecay
import androidx.compose.animation.rememberSplineBasedDecay
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.listSaver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.Velocity
import kotlin.math.abs
import kotlin.ranges.ClosedFloatingPointRange
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * Scale and translation of a [Zoomable]. Translation is measured from the centre of the content, so
 * at scale s the content may move by at most (s - 1) * size / 2 on each axis. [scaleDecay] slows a
 * pan fling down.
 */
@Stable
class ZoomableState(
    private val scaleDecay: DecayAnimationSpec<Float>,
    initialScale: Float = 1f,
    initialTranslationX: Float = 0f,
    initialTranslationY: Float = 0f,
) {
    /**
     * When the state comes from rememberZoomableState, these limits are overwritten from its
     * arguments on each recomposition, so direct changes do not last.
     */
    var minScale by mutableFloatStateOf(1f)
    var maxScale by mutableFloatStateOf(4f)
    var doubleTapScale by mutableFloatStateOf(2f)
    var overZoomConfig: OverZoomConfig? by mutableStateOf(null)

    /**
     * Only the gesture handlers and animateScaleTo write these; reads during composition trigger
     * recomposition when they change.
     */
    var scale by mutableFloatStateOf(initialScale)
        private set
    var translationX by mutableFloatStateOf(initialTranslationX)
        private set
    var translationY by mutableFloatStateOf(initialTranslationY)
        private set

    /**
     * Content size in pixels for the pan bounds; while it is Zero both bounds are 0 and
     * translation is pinned to the centre.
     */
    internal var size = IntSize.Zero

    /** Pinch and pan from one pointer event; the point under [centroid] stays in place. */
    internal fun onTransform(zoom: Float, pan: Offset, centroid: Offset) {
        // Beyond the normal range only the over-zoom range is allowed while the fingers are down.
        val range = overZoomConfig?.range ?: (minScale..maxScale)
        val newScale = (scale * zoom).coerceIn(range)
        // factor is the scale change actually applied after clamping, so at a range edge it is 1
        // and the translation only follows pan.
        val factor = newScale / scale
        val ox = centroid.x - size.width / 2f
        val oy = centroid.y - size.height / 2f
        scale = newScale
        // Shifts by the centroid's offset from the centre so that point stays fixed, e.g. size
        // 1000x1000, scale 1, zoom 2, centroid (750, 500): ox 250 gives translationX -250, inside
        // the ±500 bound.
        translationX = clampX(translationX * factor + ox * (1 - factor) + pan.x, newScale)
        translationY = clampY(translationY * factor + oy * (1 - factor) + pan.y, newScale)
    }

    /** Snaps an over-zoomed scale back into range, or flings the pan with [velocity]. */
    internal suspend fun onGestureEnd(velocity: Velocity) {
        // Snaps to the nearest bound, e.g. an over-zoomed 4.6 with maxScale 4 animates to 4, and
        // no fling runs.
        if (scale < minScale || scale > maxScale) {
            animateScaleTo(scale.coerceIn(minScale, maxScale))
        } else if (scale > minScale) coroutineScope {
            launch {
                AnimationState(translationX, velocity.x).animateDecay(scaleDecay) {
                    val x = clampX(value, scale)
                    translationX = x
                    // Stops this axis as soon as it reaches an edge instead of decaying against
                    // the bound.
                    if (x != value) cancelAnimation()
                }
            }
            launch {
                AnimationState(translationY, velocity.y).animateDecay(scaleDecay) {
                    val y = clampY(value, scale)
                    translationY = y
                    if (y != value) cancelAnimation()
                }
            }
        }
    }

    /** Animates to [target] scale, keeping the translation inside the bounds of the new scale. */
    suspend fun animateScaleTo(target: Float) {
        val startX = translationX
        val startY = translationY
        val start = scale
        // Near-equal scales skip the animation but still clamp the current translation to the
        // target scale's bounds.
        if (abs(start - target) < 0.001f) {
            scale = target
            translationX = clampX(startX, target)
            translationY = clampY(startY, target)
            return
        }
        // Each frame clamps the starting translation to that frame's bounds, e.g. x 400 at width
        // 1000 becomes 250 when the scale passes 1.5.
        animate(start, target) { value, _ ->
            scale = value
            translationX = clampX(startX, value)
            translationY = clampY(startY, value)
        }
    }

    /**
     * Half of the scaled overflow, e.g. width 1000 at scale 3 allows ±1000; at scale 1 or below
     * the bound is 0.
     */
    private fun clampX(x: Float, s: Float): Float {
        val max = (size.width * (s - 1) / 2).coerceAtLeast(0f)
        return x.coerceIn(-max, max)
    }

    /**
     * Same bound as clampX, using the height.
     */
    private fun clampY(y: Float, s: Float): Float {
        val max = (size.height * (s - 1) / 2).coerceAtLeast(0f)
        return y.coerceIn(-max, max)
    }

    companion object {
        /**
         * Only scale and translation are saved; the limits and overZoomConfig come back from
         * rememberZoomableState, and size starts at Zero again.
         */
        fun saver(decay: DecayAnimationSpec<Float>): Saver<ZoomableState, *> = listSaver(
            save = { listOf(it.scale, it.translationX, it.translationY) },
            restore = { ZoomableState(decay, it[0], it[1], it[2]) }
        )
    }
}

/**
 * The initial arguments matter only when a state is created; a new decay spec, being a key, also
 * creates a fresh state.
 */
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

/**
 * Inclusive range that onTransform passes to coerceIn.
 */
val OverZoomConfig.range: ClosedFloatingPointRange<Float>
    get() = minSnapScale..maxSnapScale

// Rounds half up to one decimal place
internal fun Float.roundToTenths(): Float {
    // toInt truncates, e.g. 2.25f gives shifted 22.5, whole 22, fraction 0.5, result 2.3.
    val shifted = this * 10
    val whole = shifted.toInt()
    return (if (shifted - whole >= 0.5f) whole + 1 else whole) / 10f
}

private const val PxVisibilityThreshold = 0.5f

const val DismissDragThreshold = 0.25f
const val DismissDragResistanceFactor = 2.0f
