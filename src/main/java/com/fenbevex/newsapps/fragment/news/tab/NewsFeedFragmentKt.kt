/*
 * Private argument key strings with the same values as NewsFeedFragment.Args.
 */
package com.fenbevex.newsapps.fragment.news.tab

private const val ARG_AD_ID_KEY = "ad_id"
private const val ARG_ONCE_KEY = "once"
private const val ARG_SEGMENT_TITLE_KEY = "segment_title"
