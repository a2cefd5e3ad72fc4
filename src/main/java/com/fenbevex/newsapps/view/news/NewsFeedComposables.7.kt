package com.fenbevex.newsapps.view.news

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModel
import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.activity.base.BaseActivity
import com.fenbevex.newsapps.model.news.v3.ImageSize
import com.fenbevex.newsapps.model.news.v3.NewsFeed3
import com.fenbevex.newsapps.model.news.v3.NewsItem3
import com.fenbevex.newsapps.view.base.ListDivider
import com.fenbevex.newsapps.view.base.NewsImage
import com.fenbevex.newsapps.view.base.NewsText
import com.fenbevex.newsapps.view.base.isTablet

@Composable
fun LargeNewsItemView(
    mode: Mode,
    activity: BaseActivity,
    viewModel: ViewModel,
    newsItem: NewsItem3,
    newsFeeds: List<NewsFeed3>,
    segmentTitle: String?,
    isLastItem: Boolean = false,
    marginTop: Int = 0,
    bookmarkListener: ((Boolean) -> Unit)? = null
) {
    // Tablets use 10 and phones 20 for start, end and top; marginTop is added on top of the top
    // padding only, e.g. phone with marginTop 8 gives 28.
    val padding: Int = if (isTablet()) 10 else 20
    // On phones the bottom padding is 0, so the divider sits right under the footer; tablets get
    // equal padding on all sides and show no divider.
    val paddingBottom: Int = if (isTablet()) padding else 0
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(
                interactionSource = MutableInteractionSource(),
                indication = rememberRipple(bounded = true)
            ) {
                // The whole card is one click target, so taps on the image, title or footer all
                // open the details screen unless a child consumes the click.
                showNewsItemDetails(mode, activity, viewModel, newsItem, newsFeeds, segmentTitle)
            }
            .padding(start = padding.dp, top = (padding + marginTop).dp, end = padding.dp, bottom = paddingBottom.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Fixed 200dp height keeps every large item the same size whatever the image's aspect
        // ratio.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(200.dp),
            contentAlignment = Alignment.TopStart
        ) {
            NewsImage(
                modifier = Modifier
                    .fillMaxSize()
                    .clip(RoundedCornerShape(5.dp)),
                imageUrl = newsItem.imageUrl(ImageSize.PHONE_THUMBNAIL_LARGE)
            )
        }
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // A missing title renders as empty text rather than removing the row, so the footer
            // keeps its position.
            val title = newsItem.promoTable.title ?: ""
            NewsText(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 15.dp, bottom = 10.dp),
                text = title,
                color = colorResource(id = R.color.color_on_primary),
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold,
            )

            NewsItemFooterView(activity, viewModel, newsItem, bookmarkListener)
        }
        // The divider separates stacked phone items; it is skipped after the last item and always
        // skipped on tablets.
        if (!isLastItem && (!isTablet())) {
            ListDivider()
        }
    }
}
