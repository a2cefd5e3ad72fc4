/*
 * Draws the full-screen prompt shown to signed-out users: a close button pinned at the top end and
 * a centred column with the logo, a brand-specific message and two stacked buttons. It only lays
 * things out and forwards taps to the three callbacks it is given. It keeps no state of its own.
 */
package com.fenbevex.newsapps.view.loginprompt

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.view.base.NewsText
import com.fenbevex.newsapps.view.base.StationLogo
import com.fenbevex.newsapps.view.base.configuration
import com.fenbevex.newsapps.view.base.standardSideMargin
import com.fenbevex.newsapps.view.login.lambda1
import com.fenbevex.newsapps.view.login.lambda2

/**
 * Asks a signed-out user to sign in or create an account; tablets keep the buttons at phone width.
 */
@Composable
fun LoginPromptView(
    context: Context,
    isTablet: Boolean,
    onLoginClick: () -> Unit,
    onSignUpClick: () -> Unit,
    onCloseClick: () -> Unit
) {
    // The brand name comes from configuration() and fills the format argument of the message
    // string below.
    val brandName = configuration().stationDetails.brandName
    // On tablets the column is capped at 420dp, so the full-width buttons stay at phone width. On
    // phones it spans the screen minus the side margin.
    val width = if (isTablet) Modifier.widthIn(max = 420.dp) else Modifier
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.color_primary))
    ) {
        // The close button is aligned to the Box's top end, outside the column, so neither the
        // column's width cap nor its side margin moves it.
        IconButton(onClick = onCloseClick, modifier = Modifier.align(Alignment.TopEnd)) {
            LoginPromptCloseIcon()
        }
        Column(
            modifier = Modifier
                .align(Alignment.Center)
                .then(width)
                .padding(horizontal = standardSideMargin()),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            StationLogo(modifier = Modifier.height(60.dp))
            Spacer(Modifier.height(30.dp))
            // The message is resolved through the passed Context with getString, and brandName is
            // inserted into the string's format argument.
            NewsText(
                modifier = Modifier.fillMaxWidth(),
                text = context.getString(R.string.ob_create_account_text, brandName),
                color = colorResource(R.color.color_on_primary),
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center
            )
            Spacer(Modifier.height(40.dp))
            // A white sign-in button sits above the accent-coloured sign-up button. Their content
            // is lambda1 and lambda2; only the shape, width and background are set here.
            Button(
                onClick = onLoginClick,
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(40.dp),
                colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(R.color.white)),
                content = lambda1
            )
            Spacer(Modifier.height(20.dp))
            Button(
                onClick = onSignUpClick,
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(40.dp),
                colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(R.color.color_accent)),
                content = lambda2
            )
        }
    }
}
