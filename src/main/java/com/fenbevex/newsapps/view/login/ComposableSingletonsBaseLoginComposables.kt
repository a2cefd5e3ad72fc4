/*
 * Defines two composable row-content lambdas that draw the labels of the sign-in and
 * create-account buttons. Both use 15dp padding, a size from 17.dp.scaleBy(0.3) and semi-bold
 * weight, and differ only in text, color and alignment.
 */
package com.fenbevex.newsapps.view.login

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.view.base.NewsText
import com.fenbevex.newsapps.view.base.scaleBy

/**
 * Sign-in label in the accent color; as a RowScope extension it can only be invoked inside a
 * Row-scoped content slot.
 */
val lambda1: @Composable RowScope.() -> Unit =
    {
        NewsText(
            modifier = Modifier.padding(15.dp),
            text = stringResource(id = R.string.sign_in_login_button_text),
            color = colorResource(id = R.color.color_accent),
            fontSize = 17.dp.scaleBy(0.3),
            fontWeight = FontWeight.SemiBold
        )
    }

/**
 * Create-account label in white; unlike lambda1 it centers its text.
 */
val lambda2: @Composable RowScope.() -> Unit =
    {
        NewsText(
            modifier = Modifier.padding(15.dp),
            text = stringResource(id = R.string.sign_in_create_account_button_text),
            color = colorResource(id = R.color.white),
            fontSize = 17.dp.scaleBy(0.3),
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center
        )
    }
