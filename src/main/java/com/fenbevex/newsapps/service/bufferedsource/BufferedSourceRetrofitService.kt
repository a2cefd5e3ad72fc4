/*
 * Retrofit GET endpoint that fetches a caller-given URL with caller-supplied headers and emits the
 * raw response body as a BufferedSource.
 */
package com.fenbevex.newsapps.service.bufferedsource

import io.reactivex.Single
import okio.BufferedSource
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Url

interface BufferedSourceRetrofitService {

    @GET
    fun getBufferedSource(@Url url: String, @HeaderMap headers:Map<String,String>):
            Single<BufferedSource>
}
