/*
 * Defines the entry point for logging analytics events, and a builder that fills an AnalyticData
 * record with category, action, label and value. Events are sent through log, with an optional
 * model object such as the holder passed by the watch time tracker. The builder writes straight
 * into one AnalyticData instance, which build returns as is. The companion holds the fixed strings
 * used for categories, labels and actions.
 */
package com.fenbevex.newsapps.model.analytics.manager

import com.fenbevex.newsapps.model.analytics.Analytic
import com.fenbevex.newsapps.model.analytics.AnalyticData

/**
 * Implementations decide how each Analytic and its optional model are recorded; callers see only
 * log.
 */
interface Analytics {

    /**
     * The model defaults to null, so callers with no extra data pass only the event, as most calls
     * in WatchTimeAnalytics do.
     */
    fun log(analytic: Analytic, model : Any? = null)

    class Builder {

        // Created by every constructor and never replaced, so all setters and build work on the
        // same object.
        private var analyticData: AnalyticData

        // Label and value stay at whatever AnalyticData sets when it is constructed.
        constructor(category: String, action: String) {
            analyticData = AnalyticData()
            analyticData.category = category
            analyticData.action = action
        }

        constructor(category: String, action: String, label: String) {
            analyticData = AnalyticData()
            analyticData.category = category
            analyticData.action = action
            analyticData.label = label
        }

        // This is the only way to set value, as there is no value setter.
        constructor(category: String, action: String, label: String, value: Long) {
            analyticData = AnalyticData()
            analyticData.category = category
            analyticData.action = action
            analyticData.label = label
            analyticData.value = value
        }

        // Each setter returns this for chaining and overwrites the field, so a later call wins,
        // including over constructor arguments.
        fun category(category: String) : Builder {
            analyticData.category = category
            return this
        }

        fun action(action: String) : Builder {
            analyticData.action = action
            return this
        }

        fun label(label: String) : Builder {
            analyticData.label = label
            return this
        }

        // Returns the builder's own instance rather than a copy, so setting fields after build
        // changes the object already returned.
        fun build() : AnalyticData {
            return analyticData
        }

    }

    companion object {
        /**
         * Category strings; CATEGORY_VIDEO and CATEGORY_LIVE_VIDEO carry the same text as the
         * section descriptions WatchTimeAnalytics builds.
         */
        const val CATEGORY_APP_START = "App Started"
        const val CATEGORY_ARTICLE_OPEN = "Article Open"
        const val CATEGORY_NAVIGATION = "Navigation"
        const val CATEGORY_LOGIN = "Login"
        const val CATEGORY_MOBILE_AUTOPLAY = "Mobile Autoplay"
        const val CATEGORY_PREFERENCE = "Preference"
        const val CATEGORY_SHARE = "Share"
        const val CATEGORY_THEME = "Theme"
        const val CATEGORY_NEWS_BODY = "News Body"
        const val CATEGORY_SCROLL_DEPTH = "Scroll Depth"
        const val CATEGORY_VIDEO_PLAYER = "Video Player"
        const val CATEGORY_VIDEO = "Videos"
        const val CATEGORY_LIVE_VIDEO = "Live Stream Video"
        const val CATEGORY_SLIDESHOW = "Slideshow In Story"
        const val CATEGORY_SEARCH = "Search"
        const val CATEGORY_BOOKMARK = "Bookmark Content"

        const val LABEL_NONE = ""
        /**
         * Label strings; some share text with action strings (Top News), while similar ones differ
         * in spacing (MostRecent vs Most Recent), so pick the constant for the field being set.
         */
        const val LABEL_OPENED_FROM_LAUNCH = "Opened from Launch"
        const val LABEL_OPENED_FROM_BACKGROUND = "Opened from Background"
        const val LABEL_OPENED_FROM_PUSH = "Opened from Push"
        const val LABEL_OPENED_FROM_NEWSFEED = "Opened from Newsfeed"
        const val LABEL_OPENED_FROM_SWIPE = "Opened from Swipe"
        const val LABEL_OPENED_FROM_HOMEPAGE = "Opened from Homepage"
        const val LABEL_NAV_WATCH_NOW = "WatchNowNav"
        const val LABEL_TOP_NEWS = "Top News"
        const val LABEL_MOST_RECENT = "MostRecent"
        const val LABEL_LOCAL = "Local"
        const val LABEL_NATIONAL = "National"
        const val LABEL_SPORTS = "Sports"
        const val LABEL_SHARE_ARTICLE = "Share Article"
        const val LABEL_SIGN_IN_BOOKMARKS = "Sign in to Bookmarks"
        const val LABEL_AD_TRACKING_YES = "Consent"
        const val LABEL_AD_TRACKING_NO = "No Consent"
        const val LABEL_SECTION = "Section"

        /**
         * Action strings, set as AnalyticData.action through the Builder.
         */
        const val ACTION_REGISTRATION = "Registration"
        const val ACTION_ENTRANCE = "Entrance"
        const val ACTION_OPEN_LINK = "Link Clicked"
        const val ACTION_EMAIL_LOGIN = "Email Login"
        const val ACTION_LOGIN_REGISTRATION_SKIP = "Skip"
        const val ACTION_TOP_NEWS = "Top News"
        const val ACTION_MOST_RECENT = "Most Recent"
        const val ACTION_TAP = "Tap"
        const val ACTION_AUTOPLAY_TYPE_ON = "Always On"
        const val ACTION_AUTOPLAY_TYPE_WIFI = "On With WiFi"
        const val ACTION_AUTOPLAY_TYPE_OFF = "Off"
        const val ACTION_LIGHT = "Light"
        const val ACTION_DARK = "Dark"
        const val ACTION_TOOL = "Tools"
        const val ACTION_PROMO_CAROUSEL = "Promo Carousel"
        const val ACTION_SYSTEM_SETTING = "SystemSetting"
        const val ACTION_AD_TRACKING = "Ad Tracking"
        const val ACTION_ARTICLE = "Article"
        const val ACTION_CARD = "Card"
        const val ACTION_WATCH_TIME = "Watch Time"
        const val ACTION_VIEWED = "Viewed"
        const val ACTION_VIDEO_START = "Video Start"
        const val ACTION_VIDEO_END = "Video End"
        const val ACTION_VIDEO_AD_START = "Video Ad Start"
        const val ACTION_VIDEO_AD_END = "Video Ad End"
        const val ACTION_AD_COMPLETE = "Ad Complete"
        const val ACTION_VIDEO_PAUSE = "Video Pause"
        const val ACTION_VIDEO_RESUME = "Video Resume"
        /**
         * Playback milestone actions at quarter steps, distinct from the ten percent Viewed
         * actions below.
         */
        const val ACTION_VIDEO_25 = "Video 25%"
        const val ACTION_VIDEO_50 = "Video 50%"
        const val ACTION_VIDEO_75 = "Video 75%"
        const val ACTION_VIDEO_COMPLETE = "Video Complete"
        const val ACTION_VIDEO_SKIP = "Video Skip"
        /**
         * Ten percent steps from 10 to 90, the same steps as the watched-ratio buckets in
         * WatchTimeAnalytics.
         */
        const val ACTION_VIEWED_10 = "Viewed 10%"
        const val ACTION_VIEWED_20 = "Viewed 20%"
        const val ACTION_VIEWED_30 = "Viewed 30%"
        const val ACTION_VIEWED_40 = "Viewed 40%"
        const val ACTION_VIEWED_50 = "Viewed 50%"
        const val ACTION_VIEWED_60 = "Viewed 60%"
        const val ACTION_VIEWED_70 = "Viewed 70%"
        const val ACTION_VIEWED_80 = "Viewed 80%"
        const val ACTION_VIEWED_90 = "Viewed 90%"
        const val ACTION_VIDEO_SELECT = "Video Select"
        const val ACTION_MINUTE = "minute"
        const val ACTION_IMAGE_VIEW = "ImageView"
        const val ACTION_MAXIMIZE = "Maximize"
        const val ACTION_MINIMIZE = "Minimize"
        const val ACTION_SEARCH_QUERY = "Search Query"
        const val ACTION_SORT_BY_RELEVANCE = "Sort by Relevance"
        const val ACTION_SORT_BY_NEWEST = "Sort by Newest"
        const val ACTION_SORT_BY_OLDEST = "Sort by Oldest"
        const val ACTION_CONTINUE_WATCHING = "Continue Watching"
    }

}
