package com.fenbevex.newsapps.fragment.video

import androidx.compose.ui.graphics.Color

/** Background and foreground colors of the video shelf. */
data class ShelfStyle(
    var backgroundColor: Color,
    var foregroundColor: Color
)
