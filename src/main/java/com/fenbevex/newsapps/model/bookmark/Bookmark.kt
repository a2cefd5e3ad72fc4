package com.fenbevex.newsapps.model.bookmark

import com.fenbevex.newsapps.model.news.v3.NewsItem3

import org.parceler.Parcel

/**
 * Object forming a bookmark of a news item
 *
 */
@Parcel(Parcel.Serialization.BEAN)
class Bookmark(

    var bookmarkId: Int = 0,

    var newsItem: NewsItem3 = NewsItem3()

)
