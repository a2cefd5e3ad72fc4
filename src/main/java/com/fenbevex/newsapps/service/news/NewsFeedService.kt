/*
 * Retrofit GET endpoint that fetches a feed URL and emits its unparsed body as a BufferedSource.
 */
package com.fenbevex.newsapps.service.news

import io.reactivex.Single
import okio.BufferedSource
import retrofit2.http.GET
import retrofit2.http.Url

interface NewsFeedService {
    @GET
    fun bufferedFeedForUrl(@Url newsFeedUrl: String): Single<BufferedSource>

}
