package com.fenbevex.newsapps.view.news

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.model.sections.v3.CarouselItem

// Horizontal row of featured items over a vertical gradient background.
@Composable
fun Carousel(items: List<CarouselItem>, onItemSelected: (CarouselItem) -> Unit) {
    // Both colors resolve against the current configuration, so the gradient follows theme
    // changes.
    val gradientStartColor = colorResource(R.color.section_gradient_start_color)
    val gradientEndColor = colorResource(R.color.section_gradient_end_color)
    // stringResource is read here, in composable scope, because the semantics block below is not
    // composable and cannot resolve resources itself.
    val featuredCarouselCd = stringResource(R.string.cd_featured_carousel)
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                brush = Brush.verticalGradient(
                    listOf(
                        gradientStartColor,
                        gradientEndColor
                    )
                )
            )
            .semantics {
                // Screen readers announce the whole strip by this single description.
                contentDescription = featuredCarouselCd
            },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        // LazyRow composes only the items in view, so a long list costs no more than what fits on
        // screen; an empty list leaves just the gradient strip.
        LazyRow {
            items(items) { item -> CarouselItemContent(item, onItemSelected) }
        }
    }
}
