package com.fenbevex.newsapps.service.bufferedsource

import io.reactivex.Single
import okio.BufferedSource
import retrofit2.http.GET
import retrofit2.http.Url

interface BufferedSourceService {
    /**
     * bufferedSourceForUrl
     * Returns a Single capable of emitting an OkIo Buffered Source for a given url.
     * @param url The url to emit data from
     */
    @GET
    fun bufferedSourceForUrl(@Url url: String,
                             headers:Map<String,String> = emptyMap()): Single<BufferedSource>
}
