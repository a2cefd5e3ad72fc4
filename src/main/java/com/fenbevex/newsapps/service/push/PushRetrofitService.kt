/*
 * Declares the Retrofit call that fetches push segments from a full caller-supplied URL, with the
 * Authorization header passed on each call.
 */
package com.fenbevex.newsapps.service.push

import com.fenbevex.newsapps.model.push.PushSegmentResponse
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Url

interface PushRetrofitService {
    @GET
    fun getPushSegments(
        @Header("Authorization") authToken: String,
        @Url segmentsUrl: String
    ): Single<List<PushSegmentResponse>>
}
