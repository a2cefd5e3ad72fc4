package com.fenbevex.newsapps.view.news

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.model.sections.v3.CarouselItem
import com.fenbevex.newsapps.view.base.NewsImage
import com.fenbevex.newsapps.view.base.NewsText

// Draws a single carousel item, with its accessibility description, clickable card, image and title.

@Composable
fun CarouselItem(
    item: CarouselItem,
    firstItem: Boolean = false,
    lastItem: Boolean = false,
    onItemSelected: (CarouselItem) -> Unit
) {
    // Internal and external links share one spoken label; any other type adds no label.
    val itemType = when (item.itemType) {
        "internal-link" -> stringResource(R.string.cd_web_link)
        "feed" -> stringResource(R.string.cd_feed)
        "external-link" -> stringResource(R.string.cd_web_link)
        else -> ""
    }
    // An unknown item type leaves an empty suffix, so the description is the title followed by a
    // trailing space.
    val contentDescription = item.title + " " + itemType

    // Width and height give the image a fixed 141x80dp frame whatever the source size.
    val cardWidth = 141.dp
    val cardImageHeight = 80.dp

    // Only the first and last items get the wider 20dp outer edge.
    val startPadding = if (firstItem) 20.dp else 10.dp
    val endPadding = if (lastItem) 20.dp else 10.dp

    // Outer padding subtracts 10dp because the inner padding(10.dp) adds it back inside the
    // clickable area. First item: 20-10 = 10dp outside plus 10dp inside, 20dp total; middle items:
    // 0dp outside, so neighbours meet at 10+10 = 20dp between cards.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .padding(
                start = startPadding - 10.dp,
                top = 20.dp,
                end = endPadding - 10.dp,
                bottom = 20.dp
            )
            .semantics(mergeDescendants = true) { this@semantics.contentDescription = contentDescription }
            .clip(shape = RoundedCornerShape(5.dp))
            .clickable(
                interactionSource = MutableInteractionSource(),
                indication = rememberRipple(true),
                onClick = {
                    onItemSelected(item)
                }
            )
            .padding(10.dp)
    ) {
        // The image and the title share cardWidth so the title wraps at the image's edge.
        NewsImage(
            modifier = Modifier
                .size(cardWidth, cardImageHeight)
                .clip(RoundedCornerShape(5.dp)),
            imageUrl = item.image
        )
        NewsText(
            modifier = Modifier
                .width(cardWidth)
                .padding(top = 10.dp),
            text = item.title,
            color = colorResource(R.color.color_on_primary),
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Center
        )
    }
}
