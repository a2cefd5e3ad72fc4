/*
 * Draws the login prompt's close icon from the ic_close drawable, tinted with color_on_primary so
 * it matches the colour meant for content on primary surfaces.
 */
package com.fenbevex.newsapps.view.loginprompt

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.fenbevex.newsapps.R

@Composable
fun LoginPromptCloseIcon() {
    Icon(
        painter = painterResource(id = R.drawable.ic_close),
        tint = colorResource(id = R.color.color_on_primary),
        contentDescription = stringResource(id = R.string.cd_close_button),
    )
}
