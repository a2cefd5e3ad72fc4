package com.fenbevex.newsapps.view.news

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModel
import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.activity.base.BaseActivity
import com.fenbevex.newsapps.activity.newstabs.NewsTabsActivity
import com.fenbevex.newsapps.model.news.v3.NewsFeed3
import com.fenbevex.newsapps.model.news.v3.NewsItem3
import com.fenbevex.newsapps.utils.base.Utils
import com.fenbevex.newsapps.view.base.isTablet
import com.fenbevex.newsapps.viewmodel.news.NewsViewModel
import com.fenbevex.newsapps.viewmodel.search.SearchViewModel

@Composable
fun BreakingNewsItemView(mode: Mode, activity: BaseActivity, viewModel: ViewModel, item: NewsItem3, newsFeeds: List<NewsFeed3>, segmentTitle: String?) {
    val context = LocalContext.current
    // Night mode picks the dark banner; both branches open the same details on tap.
    if (!Utils.isNightMode(context)) {
        // A null promo title shows as an empty banner title.
        BanneredNewsItemLight(item.promoTable.title ?: "", item.isAlert, isTablet(), {showNewsItemDetails(mode, activity, viewModel, item, newsFeeds, segmentTitle) })
    } else {
        BanneredNewsItemDark(item.promoTable.title ?: "", item.isAlert, isTablet(), {showNewsItemDetails(mode, activity, viewModel, item, newsFeeds, segmentTitle) })
    }
}

@Composable
fun WeatherAlertsView(activity: BaseActivity, items: List<Any>) {
    // The closings and weather alerts links open only from NewsTabsActivity; in any other activity
    // the taps do nothing.
    WeatherAlerts(hasBreakingNewsItem(items), false, {
        if (activity is NewsTabsActivity) activity.openDeepLink("/closings")
    }, {
        if (activity is NewsTabsActivity) activity.openDeepLink("/weatheralerts")
    })
}

// While more items exist, requests the next page and shows a progress spinner.
@Composable
fun AutoLoadMoreView(mode: Mode, viewModel: ViewModel, segmentTitle: String? = null) {
    // Mode.NORMAL expects a NewsViewModel and any other mode a SearchViewModel; a mismatched view
    // model throws ClassCastException at these casts.
    val hasNext = if (mode == Mode.NORMAL) {
        (viewModel as NewsViewModel).hasNext(segmentTitle)
    } else {
        (viewModel as SearchViewModel).hasNext()
    }
    if (hasNext) {
        // The next page is requested during composition, so each recomposition while hasNext is
        // true repeats the request.
        if (mode == Mode.NORMAL) {
            (viewModel as NewsViewModel).moreSegmentStories(segmentTitle!!)
        } else {
            (viewModel as SearchViewModel).moreResults()
        }
        // The spinner sits centred in a full-width 80dp row, whatever the box's TopStart
        // alignment.
        Box(modifier = Modifier
            .fillMaxWidth()
            .height(80.dp), contentAlignment = Alignment.TopStart) {
            CircularProgressIndicator(modifier = Modifier
                .size(40.dp)
                .align(Alignment.Center), color = colorResource(R.color.color_on_primary), strokeWidth = 2.dp)
        }
    }
}
