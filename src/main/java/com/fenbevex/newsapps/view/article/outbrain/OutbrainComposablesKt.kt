/*
 * Renders a block of Outbrain recommendations in Jetpack Compose. OutbrainView observes the view
 * model's results LiveData and draws nothing until both the request and the recommendation list
 * are non-null. It then stacks a header, holding a title and a "recommended by" logo, above one
 * row per recommendation. Taps on the logo, a row, a thumbnail or a disclosure icon are all passed
 * to the same RecommendationOnClick handler, which decides what to open.
 */
package com.fenbevex.newsapps.view.article.outbrain

import android.widget.ImageView
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.outbrain.OBSDK.Entities.OBRecommendation
import com.outbrain.OBSDK.FetchRecommendations.OBRequest
import com.outbrain.OBSDK.Outbrain
import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.model.OutbrainResults
import com.fenbevex.newsapps.view.base.DownsampledGlideImage
import com.fenbevex.newsapps.view.base.NewsText
import com.fenbevex.newsapps.view.base.dpToSp
import com.fenbevex.newsapps.view.base.isLargeDisplayScale
import com.fenbevex.newsapps.viewmodel.article.outbrain.OutbrainViewModel

@Composable
fun OutbrainView(
    viewModel: OutbrainViewModel,
    onClick: RecommendationOnClick
) {
    // A default OutbrainResults() is used until the LiveData emits, so the first composition sees
    // whatever that default holds.
    val outbrainResults = viewModel.results.observeAsState(OutbrainResults()).value

    // Returning early emits no layout at all, not even the 20dp top padding, while either field is
    // null.
    val request = outbrainResults.request ?: return
    val recommendations = outbrainResults.recommendations ?: return
    Column(Modifier.fillMaxWidth().padding(top = 20.dp)) {

        // With an empty list, only the padded Column is emitted, with no header and no rows.
        if (recommendations.isNotEmpty()) {
            OutbrainHeaderView(request = request, onClick = onClick)
        }

        OutbrainRecommendedList(
            recommendations = recommendations,
            onClick = onClick
        )
    }
}

@Composable
fun OutbrainHeaderView(request: OBRequest, onClick: RecommendationOnClick) {
    val context = LocalContext.current
    val contentDescription = stringResource(R.string.cd_recommended_by)
    // The same 10dp end padding is applied to both the Box and the title text.
    val endPaddingDp = 10.dp
    Box(Modifier.fillMaxWidth().padding(end = endPaddingDp)) {
        NewsText(
            modifier = Modifier.align(Alignment.CenterStart)
                .padding(end = endPaddingDp),
            text = stringResource(R.string.recommended_to_you),
            color = colorResource(R.color.color_on_primary),
            fontSize = if (!isLargeDisplayScale()) dpToSp(18.dp) else dpToSp(16.dp),
            fontWeight = FontWeight.SemiBold,
        )

        Image(
            painter = painterResource(R.drawable.orangelargerecommendedby),
            contentDescription = contentDescription,
            modifier = Modifier.align(Alignment.CenterEnd)
                .height(18.dp)
                .clickable {
                    // The about URL is looked up when the logo is tapped, using the context
                    // captured during composition, and is handed to the handler rather than opened
                    // here.
                    val aboutURL = Outbrain.getOutbrainAboutURL(context)
                    onClick.outbrainLogoClicked(aboutURL)
                }
        )
    }
}

@Composable
fun OutbrainRecommendedList(
    recommendations: List<OBRecommendation>,
    onClick: RecommendationOnClick
) {
    val spacingDp = 16.dp
    Column(Modifier.fillMaxWidth()) {
        for (recommendation in recommendations) {
            // Each row is preceded by a 16dp gap, so the first row also sits 16dp below the
            // header.
            Spacer(Modifier.height(spacingDp))
            RecommendationView(
                recommendation = recommendation,
                onClick = onClick
            )
            // Adds a closing 16dp gap after any row equal to the last element, so three distinct
            // rows get four gaps.
            if (recommendation == recommendations.lastOrNull()) {
                Spacer(Modifier.height(spacingDp))
            }
        }
    }
}

@Composable
fun RecommendationView(
    recommendation: OBRecommendation,
    onClick: RecommendationOnClick
) {
    val thumbnailDimens = 75.dp
    val disclosureIconDimens = 15.dp
    val disclosureIconPadding = 2.5.dp
    // The row's tap area shows no ripple because its indication is null, while the thumbnail below
    // keeps its default indication.
    Row(
        modifier = Modifier.fillMaxWidth().clickable(
            interactionSource = MutableInteractionSource(),
            indication = null
        ) {
            onClick.recommendationViewClicked(recommendation)
        },
        verticalAlignment = Alignment.Top
    ) {
        // Height is fixed first and width follows from the 16:9 ratio, so the thumbnail is about
        // 133dp wide by 75dp high.
        Box(Modifier.height(thumbnailDimens).aspectRatio(16f / 9f, matchHeightConstraintsFirst = true)) {
            DownsampledGlideImage(
                modifier = Modifier.fillMaxSize()
                    .clickable {
                        onClick.recommendationViewClicked(recommendation)
                    },
                url = recommendation.thumbnail.url,
                scaleType = ImageView.ScaleType.CENTER_CROP
            )
            // The disclosure icon is drawn only when the recommendation has an icon URL, and it
            // sits in the thumbnail's top-end corner.
            recommendation.disclosure.iconUrl?.let { disclosureIconUrl ->
                DownsampledGlideImage(
                    modifier = Modifier.align(Alignment.TopEnd)
                        .clickable { onClick.disclosureViewClicked(recommendation) }
                        .padding(disclosureIconPadding)
                        .size(disclosureIconDimens),
                    url = disclosureIconUrl,
                    scaleType = ImageView.ScaleType.CENTER_CROP
                )
            }
        }
        // The title and source text start 8dp after the thumbnail and are aligned to its top by
        // the Row.
        Column(Modifier.padding(start = 8.dp)) {
            NewsText(
                text = recommendation.content,
                color = colorResource(R.color.color_on_primary),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )
            NewsText(
                text = recommendation.sourceName,
                color = colorResource(R.color.color_on_primary),
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal
            )
        }
    }
}
