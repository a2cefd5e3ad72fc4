/*
 * Fetches a URL through the Retrofit service with the given headers, handing back the body as a
 * BufferedSource in a Single.
 */
package com.fenbevex.newsapps.service.bufferedsource

import io.reactivex.Single
import okio.BufferedSource

class BufferedSourceServiceImpl(private val retrofitService: BufferedSourceRetrofitService) : BufferedSourceService {

    override fun bufferedSourceForUrl(url: String, headers: Map<String, String>): Single<BufferedSource> =
        retrofitService.getBufferedSource(url, headers)
}
