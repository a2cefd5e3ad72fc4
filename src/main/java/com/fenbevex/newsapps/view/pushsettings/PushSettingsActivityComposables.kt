package com.fenbevex.newsapps.view.pushsettings

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.fenbevex.newsapps.R

/**
 * Empty slot content for composables that take an action area.
 */
internal val emptyAction: @Composable () -> Unit = {}

/**
 * Back arrow icon with an accessible content description.
 */
internal val backButton: @Composable () -> Unit = {
    Icon(painter = painterResource(id = R.drawable.ic_arrow_back_white_24dp),
        contentDescription = stringResource(R.string.cd_back_button))
}
