/*
 * Lists the source names passed as the source of feed keys and repositories. Each public constant
 * copies a private value. Most values match the lowercased name.
 */
package com.fenbevex.newsapps.repository.news

object NewsFeedRepositories {
    const val NEWS = NEWS_
    const val NEWS_WITH_CLOSINGS = NEWS_WITH_CLOSINGS_
    const val VIDEO = VIDEO_
    const val SEARCH = SEARCH_
    const val VIDEO_SEARCH = VIDEO_SEARCH_
    const val SECTIONS = SECTIONS_
    const val FEED = FEED_
    const val DEEP_LINK = DEEP_LINK_
    /**
     * The value is "story_search", not "stories_search".
     */
    const val STORIES_SEARCH = STORIES_SEARCH_
    const val BOOKMARKS = BOOKMARKS_
    const val WEATHER = WEATHER_
}

private const val NEWS_ = "news"
private const val NEWS_WITH_CLOSINGS_ = "news_with_closings"
private const val VIDEO_ = "video"
private const val VIDEO_SEARCH_ = "video_search"
private const val SEARCH_ = "search"
private const val SECTIONS_ = "sections"
private const val FEED_ = "feed"
private const val DEEP_LINK_ = "deep_link"
private const val STORIES_SEARCH_ = "story_search"
private const val BOOKMARKS_ = "bookmarks"
private const val WEATHER_ = "weather"
