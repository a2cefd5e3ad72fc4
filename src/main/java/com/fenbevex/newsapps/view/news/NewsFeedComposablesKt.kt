/*
 * These composables build the news feed's large item row and a horizontal live video carousel. The
 * large row places a 16:9 thumbnail box beside a text column, and tapping the row passes the mode,
 * view model, item, feeds and segment title to showNewsItemDetails. The carousel stacks an
 * uppercase title over a LazyRow that takes its per-index content from newsItemContent and then
 * appends one watch-more item. Each live video item shows a clickable thumbnail and title. Sizes
 * and margins change with isTablet(), and the thumbnail width also changes with isLandscape().
 */
package com.fenbevex.newsapps.view.news

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModel
import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.activity.base.BaseActivity
import com.fenbevex.newsapps.model.news.NewsItem
import com.fenbevex.newsapps.model.news.v3.ImageSize
import com.fenbevex.newsapps.model.news.v3.NewsFeed3
import com.fenbevex.newsapps.model.news.v3.NewsItem3
import com.fenbevex.newsapps.view.base.ListDivider
import com.fenbevex.newsapps.view.base.NewsImage
import com.fenbevex.newsapps.view.base.NewsText
import com.fenbevex.newsapps.view.base.configuration
import com.fenbevex.newsapps.view.base.isLandscape
import com.fenbevex.newsapps.view.base.isTablet

// Large news item row: thumbnail on the left, title and footer on the right.
// Tapping the row opens the item details.
@Composable
fun LargeNewsItemTabletView(
    mode: Mode,
    activity: BaseActivity,
    viewModel: ViewModel,
    newsItem: NewsItem3,
    newsFeeds: List<NewsFeed3>,
    segmentTitle: String?,
    isLastItem: Boolean = false,
    marginTop: Int = 0,
    bookmarkListener: ((Boolean) -> Unit)? = null,
) {
    // The inset is 10dp on tablets and 20dp otherwise, and it is applied on all four sides inside
    // the click area. The top also adds marginTop, so on a phone a marginTop of 8 gives a 28dp top
    // inset.
    val padding = if (isTablet()) 10 else 20
    // Modifier order sets what is tappable. The first 10dp bottom padding comes before clickable,
    // so it stays outside the ripple. The later padding comes after it, so it falls inside the
    // tappable area.
    Row(modifier = Modifier
        .fillMaxWidth()
        .padding(bottom = 10.dp)
        .clickable(indication = ripple(bounded = true),
            interactionSource = MutableInteractionSource(),
            onClick = {
                showNewsItemDetails(mode,
                    activity,
                    viewModel,
                    newsItem,
                    newsFeeds,
                    segmentTitle)
            })
        .padding(start = padding.dp,
            end = padding.dp,
            top = (marginTop + padding).dp,
            bottom = padding.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // This is the share of the row's width left after padding that goes to the thumbnail. For
        // example, a 400dp content width in portrait gives a box about 194.8dp wide, and the 16:9
        // ratio makes it about 109.6dp tall.
        val fraction = if (isLandscape()) 0.323f else 0.487f
        Box(modifier = Modifier
            .fillMaxWidth(fraction)
            .aspectRatio(16F / 9F),
            contentAlignment = Alignment.TopStart) {

            NewsImage(modifier = Modifier
                .fillMaxSize()
                .clip(RoundedCornerShape(5.dp)),
                imageUrl = newsItem.imageUrl(ImageSize.TABLET_THUMBNAIL))
        }

        // weight(1f) lets the text column fill whatever width the thumbnail box leaves, and its
        // 20dp start padding separates it from the image.
        Column(modifier = Modifier
            .weight(1f)
            .padding(start = 20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start) {

            // A null promoTable title renders as an empty string instead of hiding the text
            // element.
            NewsText(modifier = Modifier
                .fillMaxWidth()
                .padding(top = 0.dp, bottom = 10.dp),
                text = newsItem.promoTable.title ?: "",
                color = colorResource(id = R.color.color_on_primary),
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold)

            // bookmarkListener is passed by position as the fourth argument, so
            // NewsItemFooterView's parameter order must keep it in that slot.
            NewsItemFooterView(activity = activity,
                viewModel = viewModel,
                newsItem = newsItem,
                bookmarkListener)
        }

        // The divider is drawn only on non-tablet layouts, and never after the last item.
        if (!isLastItem && !isTablet()) {
            ListDivider()
        }
    }
}

@Composable
fun LiveVideoCarousel(activity: BaseActivity, newsItems: List<NewsItem>) {
    // Remembering the list state keeps the carousel's scroll position across recompositions.
    val lazyRowState = rememberLazyListState()

    // The title's start margin matches the item start margin used on tablets, 10dp, so the heading
    // lines up with the first thumbnail there.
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
            // This adds one entry per news item. An empty list still leaves the watch-more item,
            // so the row is never empty.
            items(
                count = newsItems.size,
                itemContent = newsItemContent(newsItems, activity)
            )
            // LiveVideoWatchMoreItem returns a function on LazyItemScope, which is called here
            // with this item's scope as its receiver.
            item { LiveVideoWatchMoreItem(activity)(this) }
        }
    }
}

@Composable
fun LiveVideoItem(activity: BaseActivity, newsItem: NewsItem, hasEndMargin: Boolean, customClickHandler: (() -> Unit)? = null) {
    // This station-configured image stands in when a news item has no thumbnailUrl.
    val placeholderImageResource = configuration().stationDetails.defaultLiveStreamImage
    // On phones the start margin is 20dp whichever way hasEndMargin is set. Only the end margin
    // depends on it: 20dp when true, 0dp when false. On tablets both margins are 10dp.
    val startMargin = if (isTablet()) {
        10.dp
    } else {
        if (hasEndMargin) 20.dp else 20.dp
    }
    val endMargin = if (isTablet()) {
        10.dp
    } else {
        if (hasEndMargin) 20.dp else 0.dp
    }
    // The item is a fixed 250dp wide on tablets and 193dp on phones, and the thumbnail height
    // follows from its 1.78 aspect ratio.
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
                // The format string itself is not localized, and String.format uses the default
                // locale.
                contentDescription = String.format("Watch now %s", newsItem.title)
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // When a customClickHandler is given, invoke() returns Unit, which is non-null, so the
        // elvis fallback to openSingleVideoItem runs only when the handler is null.
        NewsImage(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1.78f)
                .clickable(interactionSource = MutableInteractionSource(),
                    indication = ripple(bounded = true),
                    onClick = {
                        customClickHandler?.invoke()
                            ?: run { activity.openSingleVideoItem(newsItem) }
                    }),
            imageRadius = 5,
            imageUrl = newsItem.thumbnailUrl
                ?: placeholderImageResource
        )


        // The title triggers the same action as the thumbnail. Its indication is null, so only the
        // image shows a ripple.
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

// Item content of the live video row: one LiveVideoItem per news item.
fun newsItemContent(newsItems: List<NewsItem>, activity: BaseActivity): @Composable LazyItemScope.(Int) -> Unit =
    { index -> LiveVideoCarouselItemContent(newsItems, activity)(this, index) }
