package com.fenbevex.newsapps.view.news

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModel
import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.activity.base.BaseActivity
import com.fenbevex.newsapps.model.news.v3.NewsItem3
import com.fenbevex.newsapps.utils.article.UpdateDateUtils
import com.fenbevex.newsapps.utils.newsitem.NewsItemActionFactory
import com.fenbevex.newsapps.view.base.NewsText
import com.fenbevex.newsapps.viewmodel.search.SearchViewModel
import kotlin.math.roundToInt

@Composable
fun NewsItemFooterView(
    activity: BaseActivity,
    viewModel: ViewModel,
    newsItem: NewsItem3,
    bookmarkListener: ((Boolean) -> Unit)? = null
) {
    // The whole footer is left out when accessibility is enabled, so none of the state or actions
    // below are created in that mode.
    if (activity.isAccessibilityEnabled()) return

    val bookmarkButtonDescription = stringResource(R.string.cd_bookmark_button)
    val shareButtonDescription = stringResource(R.string.cd_share_button)
    val bookmarkEventDescription = stringResource(R.string.ed_bookmark)
    val unbookmarkEventDescription = stringResource(R.string.ed_unbookmark)

    // published is in seconds as a floating value; rounding to Int then multiplying by 1000L gives
    // milliseconds, e.g. 1.7e9 s becomes 1700000000000 ms. The multiply is done in Long so it
    // cannot overflow Int.
    val timeStampPub = (newsItem.published.roundToInt() * 1000L)
    // An updated time that is not later than published falls back to the published stamp, so the
    // footer never shows a time before publication.
    val timeStampUpd = if (newsItem.updated > newsItem.published) (newsItem.updated.roundToInt() * 1000L) else timeStampPub

    // Starts unbookmarked on every new composition; the real value only arrives once prepareState
    // drives bookmarkAction.
    val isBookmarked = remember { mutableStateOf(false) }

    val bookmarkAction = NewsItemActionFactory.BookmarkAction { bookmarkValue, rollBack ->
        // The icon state always follows the value; listener and accessibility event only fire when not rolled back
        isBookmarked.value = bookmarkValue
        if (!rollBack) {
            bookmarkListener?.invoke(bookmarkValue)
            // Reads the state just written above, so the announced text matches the value the icon
            // now shows.
            val descString = if (isBookmarked.value) bookmarkEventDescription else unbookmarkEventDescription
            activity.sendAccessibilityEvent(descString)
        }
    }

    // prepareState receives the same callback used on click, so the initial state and user toggles
    // go through one path.
    val bookmarkAF = NewsItemActionFactory(model = newsItem, activity = activity).prepareState(bookmarkAction)
    val shareAction = NewsItemActionFactory.ShareAction()
    // A separate factory instance is used for sharing; bookmark state is held only on bookmarkAF.
    val shareAF = NewsItemActionFactory(model = newsItem, activity = activity)

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .offset(-(18.dp), (-14).dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Bottom
    ) {
        /** Bookmark Button */
        Box(
            modifier = Modifier
                .padding(start = 10.dp)
                .size(width = 30.dp, height = 40.dp)
                .offset(y = 8.dp)
                .clickable { bookmarkAF.invokeAction(bookmarkAction) },
            contentAlignment = Alignment.TopStart
        ) {
            // The filled or outlined icon is chosen from isBookmarked, so it redraws whenever the
            // action sets the value.
            Image(
                painter = painterResource(
                    id = if (isBookmarked.value)
                        R.drawable.ic_bookmark else R.drawable.ic_bookmark_border
                ),
                contentDescription = bookmarkButtonDescription,
                modifier = Modifier
                    .size(22.dp)
                    .align(Alignment.Center),
                colorFilter = ColorFilter.tint(colorResource(R.color.color_on_primary_semi))
            )
        }
        /** Share Button */
        Box(
            modifier = Modifier
                .padding(end = 10.dp)
                .size(width = 30.dp, height = 40.dp)
                .offset(y = 8.dp)
                .clickable { shareAF.invokeAction(shareAction) },
            contentAlignment = Alignment.TopStart
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_share),
                contentDescription = shareButtonDescription,
                modifier = Modifier
                    .size(20.dp)
                    .align(Alignment.Center),
                colorFilter = ColorFilter.tint(colorResource(R.color.color_on_primary_semi))
            )
        }
        /** NewsItem Date */
        NewsText(text = UpdateDateUtils.getMinutesAgoWithText(timeStampUpd, viewModel !is SearchViewModel).second ?: "",
            modifier = Modifier.padding(bottom = 1.dp),
            color = colorResource(R.color.color_on_primary_semi),
            fontSize = 12.sp,
            fontWeight = FontWeight.SemiBold
        )
    }
}
