/*
 * Draws a full-screen "what's new" screen over the standard gradient. A scrolling area shows the
 * station logo, a title with a version string filled in, and one bulleted line per note that the
 * model returns for the current configuration. A fixed-height continue button sits below that
 * area. On each press the button passes the model's cSet to the delegate's onSeenSet and then
 * calls onContinue, in that order.
 */
package com.fenbevex.newsapps.view.whatsnew

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.model.configuration.v3.WhatsNew
import com.fenbevex.newsapps.view.base.NewsText
import com.fenbevex.newsapps.view.base.StationLogo
import com.fenbevex.newsapps.view.base.configuration
import com.fenbevex.newsapps.view.base.dpToSp
import com.fenbevex.newsapps.view.base.isTablet
import com.fenbevex.newsapps.view.base.standardGradient
import com.fenbevex.newsapps.view.base.standardSideMargin
import com.fenbevex.newsapps.view.whatsnew.delegate.WhatsNewViewDelegate

@Composable
fun WhatsNewView(delegate: WhatsNewViewDelegate, model: WhatsNew) {
    // This one value, used as dp, sets the top gap, the logo height, the gap under the title and
    // the space under each note, so changing it moves all four.
    val spacing = 50f
    val newsConfiguration = configuration()
    val sideMargin = standardSideMargin()
    // Tablets get 50 dp below the button and other devices get 20 dp.
    val bottomPadding = if (isTablet()) {
        50.dp
    } else {
        20.dp
    }
    // The text is read here because stringResource is composable and cannot be called inside the
    // non-composable semantics lambda further down.
    val continueButtonCd = stringResource(id = R.string.cd_continue_button)
    // Top padding is 0 dp, so the space above the logo comes only from the first spacer inside the
    // scrolling column.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(brush = standardGradient())
            .padding(
                start = sideMargin,
                top = 0.dp,
                end = sideMargin,
                bottom = bottomPadding
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // weight(1f) gives this column all the height the button leaves free. Long note lists then
        // scroll inside it, and the button stays in view below.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(spacing.dp)
            )
            // The column aligns its children to Start, so the logo and the title each centre
            // themselves with their own align modifier.
            StationLogo(
                modifier = Modifier
                    .height(spacing.dp)
                    .align(Alignment.CenterHorizontally)
            )
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(30.dp)
            )
            // String.format puts the literal into the placeholder of the title resource, and
            // Java's format ignores the argument if the resource has none.
            NewsText(
                modifier = Modifier.align(Alignment.CenterHorizontally),
                text = String.format(stringResource(id = R.string.whats_new_title), "7.1.0.7"),
                color = colorResource(id = R.color.color_on_primary),
                fontSize = dpToSp(dp = 24.dp),
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center
            )
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(spacing.dp)
            )
            // If getNotes returns an empty list, nothing is drawn between the title's trailing
            // spacer and the button.
            model.getNotes(newsConfiguration).forEach {
                NewsText(
                    modifier = Modifier.padding(bottom = spacing.dp),
                    text = buildAnnotatedString {
                        // The bullet character and a space go before each note's message, so every
                        // note reads as a separate list item.
                        append("\u2022 ")
                        append(it.message)
                    },
                    color = colorResource(id = R.color.color_on_primary),
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Left
                )
            }
        }
        // onSeenSet runs before onContinue, so the set is recorded before the delegate moves on.
        Button(
            onClick = {
                delegate.onSeenSet(set = model.cSet)
                delegate.onContinue()
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 0.dp)
                .height(65.dp)
                .semantics {
                    // Screen readers announce this description instead of deriving one from the
                    // button's text.
                    contentDescription = continueButtonCd
                },
            colors = ButtonDefaults.buttonColors(
                backgroundColor = colorResource(id = R.color.color_accent_alt)
            ),
            shape = RoundedCornerShape(22.dp)
        ) {
            // The label is sized with dpToSp from 20 dp, like the title.
            NewsText(
                text = stringResource(id = R.string.whats_new_button_text),
                color = colorResource(id = R.color.color_on_primary_alt),
                fontSize = dpToSp(dp = 20.dp),
                fontWeight = FontWeight.SemiBold
            )
        }
    }
}
