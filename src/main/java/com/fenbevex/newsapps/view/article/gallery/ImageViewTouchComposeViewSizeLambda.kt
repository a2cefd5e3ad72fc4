/*
 * Converts a measured pixel size to Dp with the given density and stores width and height in the
 * two states, so readers recompose; 1080 px at density 2.625 becomes about 411 dp.
 */
package com.fenbevex.newsapps.view.article.gallery

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize

internal class ImageViewTouchComposeViewSizeLambda(private val glideImageWidthState: MutableState<Dp>, private val density: Density, private val glideImageHeightState: MutableState<Dp>) :
    Function1<IntSize, Unit> {
    override fun invoke(size: IntSize) {
        glideImageWidthState.value = with(density) { size.width.toDp() }
        glideImageHeightState.value = with(density) { size.height.toDp() }
    }
}
