package com.fenbevex.newsapps.view.news

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.activity.base.BaseActivity
import com.fenbevex.newsapps.model.news.NewsItem
import com.fenbevex.newsapps.view.base.NewsImage
import com.fenbevex.newsapps.view.base.NewsText
import com.fenbevex.newsapps.view.base.configuration
import com.fenbevex.newsapps.view.base.isTablet

@Composable
fun LiveVideoCarousel(activity: BaseActivity, newsItems: List<NewsItem>) {
    val lazyRowState = rememberLazyListState()

    // This sets only the title's start padding. Its end padding stays 20dp on both device types.
    val horizontalMargin = if (isTablet()) {
        10
    } else {
        20
    }

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        NewsText(
            modifier = Modifier.padding(
                start = horizontalMargin.dp,
                top = 30.dp,
                end = 20.dp,
                bottom = 5.dp
            ),
            text = stringResource(id = R.string.live_video_carousel_title).uppercase(),
            color = colorResource(id = R.color.color_on_primary),
            fontSize = 16.sp,
            fontWeight = FontWeight.ExtraBold
        )

        LazyRow(
            state = lazyRowState,
            modifier = Modifier,
            reverseLayout = false
        ) {
            items(
                count = newsItems.size,
                itemContent = newsItemContent(newsItems, activity)
            )
            // The footer is always appended after the items, so the row holds size + 1 entries. An
            // empty list still shows the footer.
            item { carouselFooter(activity)() }
        }
    }
}

@Composable
fun LiveVideoItem(activity: BaseActivity, newsItem: NewsItem, hasEndMargin: Boolean, customClickHandler: (() -> Unit)? = null) {
    // Used as the image source only when the item has no thumbnail URL.
    val placeholderImageResource = configuration().stationDetails.defaultLiveStreamImage
    val startMargin = if (isTablet()) {
        10.dp
    } else {
        // On phones the start margin is 20dp whether or not hasEndMargin is set.
        if (hasEndMargin) 20.dp else 20.dp
    }
    val endMargin = if (isTablet()) {
        10.dp
    } else {
        // On phones only the item flagged hasEndMargin gets trailing space, so the gap between
        // neighbours comes from start margins alone.
        if (hasEndMargin) 20.dp else 0.dp
    }
    // At a 1.78 aspect ratio, a 193dp phone image is about 108dp tall, and a 250dp tablet image is
    // about 140dp tall.
    val width = if (isTablet()) {
        250
    } else {
        193
    }

    Column(
        modifier = Modifier
            .padding(start = startMargin, top = 10.dp, end = endMargin, bottom = 30.dp)
            .width(width.dp)
            // Merge the children so screen readers announce only the description below
            .semantics(mergeDescendants = true) {}
            .clearAndSetSemantics {
                // This replaces every child's semantics, so a screen reader hears only "Watch now
                // " followed by the title, and the image and text are not announced separately.
                contentDescription = String.format("Watch now %s", newsItem.title)
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // A non-null custom handler returns Unit, which is non-null, so the elvis branch runs only
        // when no handler is given. Video opening and custom handling never both happen. The text
        // below repeats this rule.
        NewsImage(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1.78f)
                .clickable(interactionSource = MutableInteractionSource(),
                    indication = rememberRipple(bounded = true),
                    onClick = {
                        customClickHandler?.invoke()
                            ?: run { activity.openSingleVideoItem(newsItem) }
                    }),
            imageRadius = 5,
            imageUrl = newsItem.thumbnailUrl
                ?: placeholderImageResource
        )


        // The title opens the same target as the image but shows no ripple.
        NewsText(
            modifier = Modifier
                .padding(top = 15.dp)
                .fillMaxWidth()
                .clickable(interactionSource = MutableInteractionSource(),
                    indication = null,
                    onClick = {
                        customClickHandler?.invoke()
                            ?: run { activity.openSingleVideoItem(newsItem) }
                    }
                ),
            text = newsItem.title,
            color = colorResource(id = R.color.color_on_primary),
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold,
        )

    }
}
