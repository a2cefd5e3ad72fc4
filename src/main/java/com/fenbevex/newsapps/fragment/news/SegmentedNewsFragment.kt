package com.fenbevex.newsapps.fragment.news

private const val LOCAL_TAB_TITLE = "local news"
private const val LOG_TAG_ARTICLE_POS = "Article pos"
private const val MOST_RECENT_TAB_TITLE = "most recent"
private const val NATIONAL_TAB_TITLE = "national"
private const val ONCE_KEY = "once"
/**
 * Keeps one page on each side of the current tab alive in the pager.
 */
private const val PAGER_OFFSCREEN_LIMIT = 1
private const val RECYCLER_VIEW_FIELD_NAME = "mRecyclerView"
private const val SPORTS_TAB_TITLE = "sports"
/**
 * Formats a tab title into its content description, e.g. "sports" becomes "sports Tab".
 */
private const val TAB_CD_FORMAT = "%s Tab"
private const val TOP_NEWS_TAB_TITLE = "top news"
private const val TOUCH_SLOP_FIELD_NAME = "mTouchSlop"
