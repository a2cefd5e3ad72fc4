package com.fenbevex.newsapps.fragment.scoreboard

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.fenbevex.newsapps.R

/**
 * Icon with no content description, so accessibility services skip it; add one if the image ever
 * stands alone as a control.
 */
internal val ScoreboardHomeIcon: @Composable () -> Unit = {
    Image(painter = painterResource(R.drawable.ic_home), null)
}

internal val ScoreboardRefreshIcon: @Composable () -> Unit = {
    Image(painter = painterResource(R.drawable.ic_refresh_white_24dp), null)
}
