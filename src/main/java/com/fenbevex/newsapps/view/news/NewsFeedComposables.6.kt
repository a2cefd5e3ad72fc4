package com.fenbevex.newsapps.view.news

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModel
import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.activity.base.BaseActivity
import com.fenbevex.newsapps.model.news.v3.ImageSize
import com.fenbevex.newsapps.model.news.v3.NewsFeed3
import com.fenbevex.newsapps.model.news.v3.NewsItem3
import com.fenbevex.newsapps.view.base.ListDivider
import com.fenbevex.newsapps.view.base.NewsImage
import com.fenbevex.newsapps.view.base.NewsText
import com.fenbevex.newsapps.view.base.scaleBy

// Lays out a news item with its promo title, footer and thumbnail; tapping it opens the item's details.
@Composable
fun NewsItemView(
    mode: Mode,
    activity: BaseActivity,
    viewModel: ViewModel,
    newsItem: NewsItem3,
    newsFeeds: List<NewsFeed3>,
    segmentTitle: String?,
    isLastItem: Boolean = false,
    bookmarkListener: ((Boolean) -> Unit)? = null,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(
                interactionSource = MutableInteractionSource(),
                indication = rememberRipple(bounded = true),
                onClick = { showNewsItemDetails(mode, activity, viewModel, newsItem, newsFeeds, segmentTitle) }
            )
            .padding(start = 22.dp, end = 22.dp)
    ) {
        Row(modifier = Modifier.fillMaxWidth()) {
            // Weight 1f gives the text column all the width left after the fixed 118dp thumbnail,
            // so long titles wrap instead of pushing the image off the row.
            Column(modifier = Modifier
                .weight(1f)
                .padding(top = 18.dp, end = 10.dp)) {

                // A missing promo title renders as empty text, while the 66dp minimum height keeps
                // rows with short or empty titles level with the 89dp thumbnail.
                NewsText(
                    Modifier
                        .padding(end = 10.dp, bottom = 5.dp)
                        .fillMaxWidth()
                        .heightIn(min = 66.dp),
                    newsItem.promoTable.title ?: "",
                    colorResource(R.color.color_on_primary),
                    18.dp.scaleBy(0.5),
                    FontWeight.SemiBold
                )

                NewsItemFooterView(activity, viewModel, newsItem, bookmarkListener)
            }

            NewsImage(
                Modifier
                    .padding(top = 22.dp, bottom = 22.dp)
                    .size(width = 118.dp, height = 89.dp),
                5,
                imageUrl = newsItem.imageUrl(ImageSize.PHONE_THUMBNAIL),
                placeHolder = null
            )
        }

        // The divider separates this item from the next one, so it is left out after the final
        // item.
        if (!isLastItem) {
            ListDivider()
        }
    }
}
