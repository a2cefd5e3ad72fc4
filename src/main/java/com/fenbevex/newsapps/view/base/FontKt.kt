/*
 * Defines the Figtree family, which maps five bundled font resources to weights. Text that asks
 * for a FontWeight gets the matching file. No italic variants are declared.
 */
@file:JvmName("FontKt")

package com.fenbevex.newsapps.view.base

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import com.fenbevex.newsapps.R

val Figtree = FontFamily(
    Font(
        R.font.figtree_regular,
        weight = FontWeight.Normal
    ),
    Font(
        R.font.figtree_light,
        weight = FontWeight.Light
    ),
    Font(
        R.font.figtree_sbold,
        weight = FontWeight.SemiBold
    ),
    Font(
        R.font.figtree_bold,
        weight = FontWeight.Bold
    ),
    Font(
        R.font.figtree_xbold,
        weight = FontWeight.ExtraBold
    )
)
