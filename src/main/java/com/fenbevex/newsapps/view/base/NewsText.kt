package com.fenbevex.newsapps.view.base

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import com.fenbevex.newsapps.R

/**
 * Text in the app's font (Figtree), on-primary coloured unless a colour is given.
 */
@Composable
fun NewsText(
    modifier: Modifier = Modifier,
    text: String,
    color: Color = colorResource(R.color.color_on_primary),
    fontSize: TextUnit = 14.sp,
    fontWeight: FontWeight = FontWeight.Normal,
    textAlign: TextAlign? = null,
    letterSpacing: TextUnit = TextUnit.Unspecified
) = NewsText(modifier, AnnotatedString(text), color, fontSize, fontWeight, textAlign, letterSpacing)

/**
 * The String overload wraps its text and delegates here, so styling changes belong in this one
 * place.
 */
@Composable
fun NewsText(
    modifier: Modifier = Modifier,
    text: AnnotatedString,
    color: Color = colorResource(R.color.color_on_primary),
    fontSize: TextUnit = 14.sp,
    fontWeight: FontWeight = FontWeight.Normal,
    textAlign: TextAlign? = null,
    letterSpacing: TextUnit = TextUnit.Unspecified
) {
    // A null textAlign leaves Text's default alignment.
    Text(
        text = text,
        modifier = modifier,
        color = color,
        fontSize = fontSize,
        fontWeight = fontWeight,
        fontFamily = Figtree,
        letterSpacing = letterSpacing,
        textAlign = textAlign
    )
}

/**
 * A text size that keeps the given dp size whatever the system font scale is.
 */
@Composable
fun dpToSp(dp: Dp): TextUnit = with(LocalDensity.current) { dp.toSp() }

/**
 * A text size from this dp size that follows only [factor] of the system font scale: 0.0 keeps
 * the dp size, 1.0 scales like a plain sp size.
 */
@Composable
fun Dp.scaleBy(factor: Double): TextUnit {
    val fontScale = LocalDensity.current.fontScale
    // Example: 16 dp at fontScale 1.5 with factor 0.5 gives 16 / 1.5 ≈ 10.67 sp × 1.25 ≈ 13.33 sp.
    // That renders at 20 dp, halfway between 16 and 24.
    return (dpToSp(this).value * (1 + (fontScale - 1) * factor)).sp
}
