/*
 * Wraps the content in a clipped box that draws it with the state's scale and translation through
 * a graphics layer, and feeds that state from two pointer handlers. One handler turns a double tap
 * into an animated scale change and passes single taps on. The other turns multi-finger gestures,
 * or one-finger drags while zoomed in, into state.onTransform calls, then hands the release
 * velocity to state.onGestureEnd. Both handlers launch their animations into one shared settle
 * slot, so a new touch cancels whatever is still running. A snapshotFlow reports each scale change
 * to the latest onScaleChagnge.
 */
package com.fenbevex.newsapps.view.article.gallery.zoomable

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.calculateCentroid
import androidx.compose.foundation.gestures.calculatePan
import androidx.compose.foundation.gestures.calculateZoom
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.input.pointer.positionChanged
import androidx.compose.ui.input.pointer.util.VelocityTracker
import androidx.compose.ui.layout.onSizeChanged
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Pinch to zoom, pan while zoomed and double tap to zoom in or back out. A single tap calls [onTap];
 * every scale change is reported to [onScaleChagnge]. Panning at the minimum scale is left to the
 * parent (e.g. a pager).
 */
@Composable
fun Zoomable(
    modifier: Modifier = Modifier,
    state: ZoomableState,
    onTap: (() -> Unit)? = null,
    onScaleChagnge: (Float) -> Unit = {},
    content: @Composable BoxScope.() -> Unit
) {
    val scope = rememberCoroutineScope()
    // A one-element array is a mutable holder for the running settle or double-tap job, shared by
    // both pointer handlers without causing recomposition.
    val settle = remember { arrayOfNulls<Job>(1) }
    // The gesture and flow coroutines live long, so they read these holders to call the newest
    // lambdas without restarting when the caller passes new ones.
    val currentOnTap = rememberUpdatedState(onTap)
    val currentOnScale = rememberUpdatedState(onScaleChagnge)

    // Keyed on state only, so collection restarts when a different state object is passed, not
    // when the callback changes.
    LaunchedEffect(state) {
        snapshotFlow { state.scale }.collect { currentOnScale.value(it) }
    }

    Box(
        modifier = modifier
            .clipToBounds()
            .onSizeChanged { state.size = it }
            .pointerInput(state) {
                detectTapGestures(
                    onDoubleTap = {
                        settle[0]?.cancel()
                        settle[0] = scope.launch {
                            // A toggle: with minScale 1 and scale 1.5 it animates back to 1; at
                            // exactly 1 it animates to doubleTapScale.
                            state.animateScaleTo(
                                if (state.scale > state.minScale) state.minScale else state.doubleTapScale
                            )
                        }
                    },
                    onTap = { currentOnTap.value?.invoke() }
                )
            }
            .pointerInput(state) {
                awaitEachGesture {
                    // Passing false lets this handler start even when the tap detector has already
                    // consumed the down.
                    awaitFirstDown(requireUnconsumed = false)
                    // A new touch stops any running settle or double-tap animation, so the finger
                    // takes over from the current scale and offset.
                    settle[0]?.cancel()
                    val tracker = VelocityTracker()
                    var transformed = false
                    do {
                        val event = awaitPointerEvent()
                        val zoom = event.calculateZoom()
                        val pan = event.calculatePan()
                        val multiTouch = event.changes.count { it.pressed } > 1
                        // One finger at the minimum scale is neither handled nor consumed, so the
                        // drag reaches the parent, e.g. a pager.
                        if (multiTouch || (state.scale > state.minScale && pan != Offset.Zero)) {
                            state.onTransform(zoom, pan, event.calculateCentroid(useCurrent = true))
                            // Consuming the moved changes keeps the parent from also scrolling
                            // during a zoom or pan.
                            event.changes.forEach { if (it.positionChanged()) it.consume() }
                            transformed = true
                        }
                        // The velocity follows the first pointer in the event only.
                        event.changes.firstOrNull()?.let { tracker.addPosition(it.uptimeMillis, it.position) }
                    } while (event.changes.any { it.pressed })
                    // A gesture that never transformed, such as a plain tap, launches no settle
                    // job.
                    if (transformed) {
                        val velocity = tracker.calculateVelocity()
                        settle[0] = scope.launch { state.onGestureEnd(velocity) }
                    }
                }
            }
            .graphicsLayer {
                scaleX = state.scale
                scaleY = state.scale
                translationX = state.translationX
                translationY = state.translationY
            }
    ) {
        content()
    }
}
