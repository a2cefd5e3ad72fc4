/*
 * Two wrappers over BasicTextField that draw their own decoration instead of a material field
 * frame. Each uses one Box where a placeholder is drawn first, only while the value is empty, and
 * the inner text field is drawn on top, so the caret and typed text sit where the placeholder was.
 * Both are controlled fields: the caller owns the value and must store what onValueChange hands
 * it, or typed characters never appear.
 */
package com.fenbevex.newsapps.view.base

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.unit.sp
import com.fenbevex.newsapps.R

/**
 * A single-line search field in white text with a white cursor on a transparent background;
 * [placeholder] shows while it is empty and the keyboard's search action calls [onValueSubmitted].
 */
@Composable
fun TransparentWhiteCursorTextField(
    modifier: Modifier = Modifier,
    value: String,
    placeholder: String,
    onValueChange: (String) -> Unit,
    onValueSubmitted: (String) -> Unit = {},
    keyboardCapitalization: KeyboardCapitalization = KeyboardCapitalization.None
) {
    // The placeholder uses the hint colour but the same size, weight and font as the typed text,
    // so the two line up when one replaces the other.
    val hintColor = colorResource(R.color.color_text_hint)
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        textStyle = TextStyle(color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.SemiBold, fontFamily = Figtree),
        keyboardOptions = KeyboardOptions(capitalization = keyboardCapitalization, imeAction = ImeAction.Search),
        keyboardActions = KeyboardActions(onSearch = { onValueSubmitted(value) }),
        singleLine = true,
        cursorBrush = SolidColor(Color.White),
        decorationBox = { innerTextField ->
            Box {
                // This tests the value the caller passed in, so the placeholder goes away only
                // after the caller has stored the first character and recomposed.
                if (value.isEmpty()) {
                    NewsText(text = placeholder, color = hintColor, fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
                }
                innerTextField()
            }
        }
    )
}

/**
 * A text field without the material field's inner padding and minimum size, coloured by [colors]
 * (text, background and cursor).
 */
@Composable
fun TextFieldNoPadding(
    modifier: Modifier = Modifier,
    value: String,
    onValueChange: (String) -> Unit,
    textStyle: TextStyle = TextStyle.Default,
    colors: TextFieldColors,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    singleLine: Boolean = false,
    placeholder: (@Composable () -> Unit)? = null
) {
    // TextFieldColors returns State values. The field is treated as always enabled and never in
    // error, so only those variants are used and the disabled and error colours in colors have no
    // effect here.
    val textColor = colors.textColor(true).value
    val backgroundColor = colors.backgroundColor(true).value
    val cursorColor = colors.cursorColor(false).value
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        textStyle = textStyle.merge(TextStyle(color = textColor)),
        keyboardOptions = keyboardOptions,
        singleLine = singleLine,
        cursorBrush = SolidColor(cursorColor),
        decorationBox = { innerTextField ->
            Box(modifier = Modifier.background(backgroundColor)) {
                // The placeholder is optional. With null, an empty field shows only the background
                // and caret.
                if (value.isEmpty()) placeholder?.invoke()
                innerTextField()
            }
        }
    )
}
