/*
 * Lays out the welcome page as one scrolling, centred column: the logo, a title containing the
 * brand name, then three actions in falling emphasis. These are a filled accent button, an
 * outlined button and a plain text button. Every tap is forwarded to the fragment's
 * OBWelcomeDelegate; the page keeps no state and calls nothing else.
 */
package com.fenbevex.newsapps.view.onboarding.welcome

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.fragment.onboarding.OBWelcomeFragment
import com.fenbevex.newsapps.view.base.NewsText
import com.fenbevex.newsapps.view.base.StationLogo
import com.fenbevex.newsapps.view.base.isTablet
import com.fenbevex.newsapps.view.base.standardSideMargin

/**
 * First onboarding page: create an account, sign in, or skip to the push settings ("maybe later").
 */
@Composable
fun OBWelcomeView(delegate: OBWelcomeFragment.OBWelcomeDelegate, brandName: String) {
    val onPrimary = colorResource(R.color.color_on_primary)
    // The two large buttons share this modifier and shape, so they match in width, 65dp height and
    // pill corners. The text button keeps its own size.
    val buttonModifier = Modifier.fillMaxWidth().height(65.dp)
    val buttonShape = RoundedCornerShape(40.dp)
    val sideMargin = standardSideMargin()
    // verticalScroll comes before the padding, so the bottom margin (50dp on tablets, 40dp
    // otherwise) scrolls with the content. The fixed spacers can make the column taller than a
    // short screen, which the scroll allows for.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(
                start = sideMargin,
                end = sideMargin,
                bottom = if (isTablet()) 50.dp else 40.dp
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The column is arranged from the top, so this 60dp gap alone sets how far the logo sits
        // below the top edge.
        Spacer(Modifier.height(60.dp))
        StationLogo(modifier = Modifier.height(60.dp))
        Spacer(Modifier.height(30.dp))
        NewsText(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(R.string.ob_welcome_title, brandName),
            color = onPrimary,
            fontSize = 24.sp,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center
        )
        Spacer(Modifier.height(50.dp))
        // This is the primary action, filled with the alternate accent colour. Its label sets
        // white explicitly, so the text does not rely on the button's default content colour.
        Button(
            onClick = { delegate.createAccountClicked() },
            modifier = buttonModifier,
            shape = buttonShape,
            colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(R.color.color_accent_alt))
        ) {
            Text(
                text = stringResource(R.string.ob_create_account_button_text),
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )
        }
        Spacer(Modifier.height(20.dp))
        // outlinedButtonColors sets contentColor to on-primary, which the Text inside inherits
        // because it sets no colour. The transparent fill and 2dp on-primary border mark it as the
        // secondary action.
        OutlinedButton(
            onClick = { delegate.loginClicked() },
            modifier = buttonModifier,
            shape = buttonShape,
            border = BorderStroke(2.dp, onPrimary),
            colors = ButtonDefaults.outlinedButtonColors(backgroundColor = Color.Transparent, contentColor = onPrimary)
        ) {
            Text(
                text = stringResource(R.string.ob_login_button_text),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )
        }
        Spacer(Modifier.height(20.dp))
        // This only notifies the delegate; where the flow goes next is decided there.
        TextButton(onClick = { delegate.maybeLaterClicked() }) {
            Text(
                text = stringResource(R.string.ob_maybe_later_button_text),
                color = onPrimary,
                fontSize = 15.sp,
                fontWeight = FontWeight.SemiBold
            )
        }
    }
}
