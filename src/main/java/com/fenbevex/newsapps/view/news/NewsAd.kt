package com.fenbevex.newsapps.view.news

/**
 * Feed entry that is shown as an ad slot (NewsFeedAd).
 */
class NewsAd
