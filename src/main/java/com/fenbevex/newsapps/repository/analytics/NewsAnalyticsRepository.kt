/*
 * Turns app analytics events into Google Analytics event hits. The public log method first has
 * checkModel verify that the attached model's runtime class fits the event. It then dispatches to
 * one private helper per event family. Each helper builds an AnalyticData through
 * Analytics.Builder, fixing a category and taking action and label from a type enum, a news item
 * or the model. The shared logEvent then copies that data onto a HitBuilders.EventBuilder and
 * hands it to the AnalyticsService. The repository keeps no state of its own beyond that service,
 * so calls are independent of each other and of their order.
 */
package com.fenbevex.newsapps.repository.analytics

import com.google.android.gms.analytics.HitBuilders
import com.fenbevex.newsapps.model.analytics.Analytic
import com.fenbevex.newsapps.model.analytics.AnalyticData
import com.fenbevex.newsapps.model.analytics.holder.WatchTimeHolder
import com.fenbevex.newsapps.model.analytics.manager.Analytics.Builder
import com.fenbevex.newsapps.model.analytics.types.AppStartType
import com.fenbevex.newsapps.model.analytics.types.ArticleOpenType
import com.fenbevex.newsapps.model.analytics.types.LoginType
import com.fenbevex.newsapps.model.analytics.types.MobileAutoplayType
import com.fenbevex.newsapps.model.analytics.types.NavigationType
import com.fenbevex.newsapps.model.analytics.types.PreferenceType
import com.fenbevex.newsapps.model.analytics.types.SearchType
import com.fenbevex.newsapps.model.analytics.types.ShareType
import com.fenbevex.newsapps.model.analytics.types.ThemeType
import com.fenbevex.newsapps.model.analytics.types.VideoPlayerType
import com.fenbevex.newsapps.model.analytics.types.VideoType
import com.fenbevex.newsapps.model.news.NewsItem
import com.fenbevex.newsapps.model.news.v3.NewsItem3
import com.fenbevex.newsapps.service.analytics.AnalyticsService
import kotlin.math.roundToInt

/**
 * Implements AnalyticsRepository by delegating every hit to the injected service; nothing is
 * buffered or cached here.
 */
class NewsAnalyticsRepository(val service: AnalyticsService) : AnalyticsRepository {

    /**
     * Logs the desired event.
     * @param analytic the Analytic event
     * @param model the model the event requires (if any required)
     */
    override fun log(analytic: Analytic, model: Any?) {
        // Validation must come before the dispatch below, because its unchecked casts would
        // otherwise fail with a ClassCastException or NullPointerException instead of a
        // descriptive IllegalArgumentException.
        checkModel(analytic, model)

        // Each Analytic constant maps to exactly one helper, and the enum passed alongside it only
        // chooses the action or label text of the hit.
        when(analytic) {
            Analytic.APP_STARTED_FROM_LAUNCH ->
                logAppStart(AppStartType.LAUNCH)
            Analytic.APP_STARTED_FROM_BACKGROUND ->
                logAppStart(AppStartType.BACKGROUND)
            Analytic.APP_STARTED_FROM_PUSH ->
                logAppStart(AppStartType.PUSH)
            // All four article-open sources share one helper, so the resulting hits differ only in
            // the label taken from ArticleOpenType.
            Analytic.ARTICLE_OPEN_FROM_NEWSFEED ->
                logArticleOpen(ArticleOpenType.NEWSFEED, model as NewsItem3)
            Analytic.ARTICLE_OPEN_FROM_PAGER_SWIPE ->
                logArticleOpen(ArticleOpenType.PAGER_SWIPE, model as NewsItem3)
            Analytic.ARTICLE_OPEN_FROM_PUSH ->
                logArticleOpen(ArticleOpenType.PUSH, model as NewsItem3)
            Analytic.ARTICLE_OPEN_FROM_HOMEPAGE ->
                logArticleOpen(ArticleOpenType.HOMEPAGE, model as NewsItem3)
            Analytic.NAVIGATION_WATCH_NOW_CAROUSEL ->
                logNavigation(NavigationType.WATCH_NOW_CAROUSEL)
            Analytic.NAVIGATION_TOP_NEWS_TAB ->
                logNavigation(NavigationType.TOP_NEWS_TAB)
            Analytic.NAVIGATION_MOST_RECENT_TAB ->
                logNavigation(NavigationType.MOST_RECENT_TAB)
            Analytic.NAVIGATION_LOCAL_TAB ->
                logNavigation(NavigationType.LOCAL_TAB)
            Analytic.NAVIGATION_NATIONAL_TAB ->
                logNavigation(NavigationType.NATIONAL_TAB)
            Analytic.NAVIGATION_SPORTS_TAB ->
                logNavigation(NavigationType.SPORTS_TAB)
            Analytic.NAVIGATION_SHARE_ARTICLE ->
                logNavigation(NavigationType.SHARE_ARTICLE)
            Analytic.NAVIGATION_SIGN_IN_TO_BOOKMARKS ->
                logNavigation(NavigationType.SIGN_IN_TO_BOOKMARK)
            Analytic.NAVIGATION_PROMO_CAROUSEL ->
                logNavigation(NavigationType.PROMO_CAROUSEL)
            Analytic.LOGIN_EMAIL ->
                logLogin(LoginType.EMAIL_LOGIN)
            Analytic.LOGIN_REGISTER ->
                logLogin(LoginType.REGISTRATION)
            Analytic.LOGIN_SKIP ->
                logLogin(LoginType.SKIP)
            Analytic.MOBILE_AUTOPLAY_ALWAYS_ON ->
                logMobileAutoplay(MobileAutoplayType.ALWAYS)
            Analytic.MOBILE_AUTOPLAY_WIFI_ONLY ->
                logMobileAutoplay(MobileAutoplayType.WIFI)
            Analytic.MOBILE_AUTOPLAY_OFF ->
                logMobileAutoplay(MobileAutoplayType.OFF)
            Analytic.PREFERENCE_TOP_NEWS ->
                logPreference(PreferenceType.TOP_NEWS)
            Analytic.PREFERENCE_MOST_RECENT ->
                logPreference(PreferenceType.MOST_RECENT)
            Analytic.PREFERENCE_AD_TRACKING_YES ->
                logPreference(PreferenceType.AD_TRACKING_YES)
            Analytic.PREFERENCE_AD_TRACKING_NO ->
                logPreference(PreferenceType.AD_TRACKING_NO)
            Analytic.SHARE_ARTICLE ->
                logShare(ShareType.ARTICLE)
            Analytic.SHARE_CARD ->
                logShare(ShareType.CARD)
            Analytic.THEME_SYSTEM ->
                logTheme(ThemeType.SYSTEM_SETTING)
            Analytic.THEME_DARK ->
                logTheme(ThemeType.DARK)
            Analytic.THEME_LIGHT ->
                logTheme(ThemeType.LIGHT)
            // The raw query text becomes the hit's label, so each distinct query shows up as its
            // own label value.
            Analytic.SEARCH_QUERY ->
                logSearchQuery(model as String)
            Analytic.SEARCH_SORT_BY_RELEVANCE ->
                logSearch(SearchType.SORT_BY_RELEVANCE)
            Analytic.SEARCH_SORT_BY_NEWEST ->
                logSearch(SearchType.SORT_BY_NEWEST)
            Analytic.SEARCH_SORT_BY_OLDEST ->
                logSearch(SearchType.SORT_BY_OLDEST)
            Analytic.SLIDE_SHOW_IMAGE_VIEW ->
                logSlideshowImageView()
            Analytic.VIDEO_PLAYER_MAXIMIZE ->
                logVideoPlayer(VideoPlayerType.MAXIMIZE)
            Analytic.VIDEO_PLAYER_MINIMIZE ->
                logVideoPlayer(VideoPlayerType.MINIMIZE)
            Analytic.BOOKMARK ->
                logBookmark(model as NewsItem3)
            // The model is a fraction, not a percent: 0.456f is sent as action "46".
            Analytic.SCROLL_DEPTH ->
                logScrollDepth(model as Float)
            // Only start and end carry a NewsItem, and here it is the older NewsItem type rather
            // than NewsItem3. The other live-video events pass no item, so their label is empty.
            Analytic.LIVE_VIDEO_START ->
                logLiveVideo(VideoType.START, model as NewsItem)
            Analytic.LIVE_VIDEO_END ->
                logLiveVideo(VideoType.END, model as NewsItem)
            Analytic.LIVE_VIDEO_AD_START ->
                logLiveVideo(VideoType.AD_START)
            Analytic.LIVE_VIDEO_AD_END ->
                logLiveVideo(VideoType.AD_END)
            Analytic.LIVE_VIDEO_AD_COMPLETE ->
                logLiveVideo(VideoType.AD_COMPLETE)
            Analytic.LIVE_VIDEO_PAUSE ->
                logLiveVideo(VideoType.PAUSE)
            Analytic.LIVE_VIDEO_RESUME ->
                logLiveVideo(VideoType.RESUME)
            Analytic.LIVE_VIDEO_VIEWED ->
                logLiveVideo(VideoType.VIEWED)
            Analytic.LIVE_VIDEO_SKIP ->
                logLiveVideo(VideoType.SKIP)
            Analytic.LIVE_VIDEO_SELECT ->
                logLiveVideo(VideoType.SELECT)
            // Mirrors the live-video block but under the "Videos" category, including the progress
            // checkpoints, which carry no news item.
            Analytic.VIDEO_START ->
                logVideo(VideoType.START, model as NewsItem)
            Analytic.VIDEO_END ->
                logVideo(VideoType.END, model as NewsItem)
            Analytic.VIDEO_AD_START ->
                logVideo(VideoType.AD_START)
            Analytic.VIDEO_AD_END ->
                logVideo(VideoType.AD_END)
            Analytic.VIDEO_AD_COMPLETE ->
                logVideo(VideoType.AD_COMPLETE)
            Analytic.VIDEO_PAUSE ->
                logVideo(VideoType.PAUSE)
            Analytic.VIDEO_RESUME ->
                logVideo(VideoType.RESUME)
            Analytic.VIDEO_SKIP ->
                logVideo(VideoType.SKIP)
            Analytic.VIDEO_VIEWED ->
                logVideo(VideoType.VIEWED)
            Analytic.VIDEO_VIEWED_10 ->
                logVideo(VideoType.VIEWED_10)
            Analytic.VIDEO_VIEWED_20 ->
                logVideo(VideoType.VIEWED_20)
            Analytic.VIDEO_VIEWED_30 ->
                logVideo(VideoType.VIEWED_30)
            Analytic.VIDEO_VIEWED_40 ->
                logVideo(VideoType.VIEWED_40)
            Analytic.VIDEO_VIEWED_50 ->
                logVideo(VideoType.VIEWED_50)
            Analytic.VIDEO_VIEWED_60 ->
                logVideo(VideoType.VIEWED_60)
            Analytic.VIDEO_VIEWED_70 ->
                logVideo(VideoType.VIEWED_70)
            Analytic.VIDEO_VIEWED_80 ->
                logVideo(VideoType.VIEWED_80)
            Analytic.VIDEO_VIEWED_90 ->
                logVideo(VideoType.VIEWED_90)
            Analytic.VIDEO_25 ->
                logVideo(VideoType.VIDEO_25)
            Analytic.VIDEO_50 ->
                logVideo(VideoType.VIDEO_50)
            Analytic.VIDEO_75 ->
                logVideo(VideoType.VIDEO_75)
            Analytic.VIDEO_COMPLETE ->
                logVideo(VideoType.COMPLETE)
            Analytic.VIDEO_SELECT ->
                logVideo(VideoType.SELECT)
            Analytic.LINK_OPEN ->
                logLinkOpen(model as String)
            // Watch time is the only event here whose category comes from the model instead of
            // being fixed by the helper.
            Analytic.WATCH_TIME ->
                logWatchTime(model as WatchTimeHolder)
        }
    }

    private fun checkModel(analytic: Analytic, model: Any?) {
        // Any::class stands for events that need no model, and for those any model, including
        // null, is accepted and then ignored.
        val expectedClass =
            when(analytic) {
                Analytic.ARTICLE_OPEN_FROM_NEWSFEED,
                Analytic.ARTICLE_OPEN_FROM_PAGER_SWIPE,
                Analytic.ARTICLE_OPEN_FROM_PUSH,
                Analytic.ARTICLE_OPEN_FROM_HOMEPAGE,
                Analytic.BOOKMARK ->
                    NewsItem3::class
                Analytic.SEARCH_QUERY,
                Analytic.LINK_OPEN ->
                    String::class
                Analytic.LIVE_VIDEO_START,
                Analytic.LIVE_VIDEO_END,
                Analytic.VIDEO_START,
                Analytic.VIDEO_END ->
                    NewsItem::class
                Analytic.SCROLL_DEPTH ->
                    Float::class
                Analytic.WATCH_TIME ->
                    WatchTimeHolder::class
                else ->
                    Any::class
            }

        // A missing model for an event that needs one fails with a message naming both the
        // expected class and the event's name.
        if(model == null && expectedClass != Any::class)
            throw IllegalArgumentException(
                String.format("A model of type %s is required for %s", expectedClass, analytic.name)
            )
        else if(model != null && expectedClass != Any::class && expectedClass != model::class)
            // The check compares exact classes, not instance-of, so an instance of a subclass of
            // NewsItem3 passed for BOOKMARK is rejected here.
            throw IllegalArgumentException("Model is not the correct type for analytic")
    }

    /**
     * The single exit point for every helper: it maps AnalyticData fields onto the event builder
     * and sends the hit.
     */
    private fun logEvent(data: AnalyticData) {
        val eventBuilder =
            HitBuilders.EventBuilder(data.category, data.action)

        // Helpers pass "" when they have no label, and this check keeps such hits without any
        // label at all.
        if(data.label.isNotEmpty())
            eventBuilder.setLabel(data.label)

        // The value is set only when the data carries one, which among the helpers here happens
        // only for watch time.
        data.value?.let { value ->
            eventBuilder.setValue(value)
        }

        // Each map entry becomes a custom metric at the index given by its key, with the value
        // sent as a Float. For example, logWatchTime's content duration is stored under key 1 and
        // sent as custom metric 1.
        for (cd in data.customMetrics.keys)
            eventBuilder.setCustomMetric(cd.toInt(), data.customMetrics[cd.toInt()]!!.toFloat())

        // Nothing is sent until this call, so any exception thrown above means no hit for that
        // event.
        service.logEvent(eventBuilder)
    }

    private fun logAppStart(type: AppStartType) {
        // Category and action are fixed, and only the label varies with how the app was entered.
        logEvent(Builder("App Started", "Entrance", type.label).build())
    }

    private fun logArticleOpen(type: ArticleOpenType, newsItem: NewsItem3) {
        // The article title is used as the action and the open source as the label, so the hit is
        // grouped per article.
        logEvent(Builder("Article Open", newsItem.title, type.label).build())
    }

    private fun logNavigation(type: NavigationType) {
        // Unlike login or theme, navigation types supply both an action and a label.
        logEvent(Builder("Navigation", type.action, type.label).build())
    }

    private fun logLogin(type: LoginType) {
        // The two-argument builder is used here, so login hits carry no label.
        logEvent(Builder("Login", type.action).build())
    }

    private fun logMobileAutoplay(type: MobileAutoplayType) {
        logEvent(Builder("Mobile Autoplay", type.action).build())
    }

    private fun logPreference(type: PreferenceType) {
        logEvent(Builder("Preference", type.action, type.label).build())
    }

    private fun logShare(type: ShareType) {
        logEvent(Builder("Share", type.action).build())
    }

    private fun logTheme(type: ThemeType) {
        logEvent(Builder("Theme", type.action).build())
    }

    private fun logSearchQuery(query: String) {
        logEvent(Builder("Search", "Search Query", query).build())
    }

    private fun logSearch(type: SearchType) {
        logEvent(Builder("Search", type.action).build())
    }

    private fun logSlideshowImageView() {
        logEvent(Builder("Slideshow In Story", "ImageView").build())
    }

    private fun logVideoPlayer(type: VideoPlayerType) {
        logEvent(Builder("Video Player", type.action).build())
    }

    private fun logBookmark(newsItem: NewsItem3) {
        // The article title alone identifies the hit, with no label.
        logEvent(Builder("Bookmark Content", newsItem.title).build())
    }

    private fun logScrollDepth(percentage: Float) {
        // The percent is rounded to the nearest integer before being turned into text, so 0.125f
        // becomes "13".
        logEvent(Builder("Scroll Depth", (percentage * 100).roundToInt().toString()).build())
    }

    private fun logLiveVideo(type: VideoType, newsItem: NewsItem? = null) {
        // A missing item or title becomes "", which logEvent then skips when setting the label.
        logEvent(Builder("Live Stream Video", type.action, newsItem?.title?: "").build())
    }

    private fun logVideo(type: VideoType, newsItem: NewsItem? = null) {
        // Same shape as logLiveVideo, differing only in the category.
        logEvent(Builder("Videos", type.action, newsItem?.title?: "").build())
    }

    private fun logLinkOpen(link: String) {
        // The clicked link text is used as the label under a fixed category and action.
        logEvent(Builder("News Body", "Link Clicked", link).build())
    }

    private fun logWatchTime(holder: WatchTimeHolder) {
        // The holder's category, the news title as label and the watch time as the numeric value
        // together form one hit.
        val data = Builder(
            holder.category,
            "Watch Time",
            holder.newsItem.title,
            holder.watchTime)
            .build()

        // Content duration is attached only when it is positive and the category is not
        // "live-video". For example, category "live-video" with a duration of 120 gets no custom
        // metric, while "video" with 120 gets metric 1 set to 120.
        if(holder.contentDuration > 0 && holder.category != "live-video")
            data.addCustomMetric(1, holder.contentDuration)

        logEvent(data)
    }

}
