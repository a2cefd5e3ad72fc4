/*
 * Retrofit definition that fetches the what's-new configuration from a URL given on each call.
 */
package com.fenbevex.newsapps.service.whatsnew

import com.fenbevex.newsapps.model.configuration.v3.WhatsNew
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Url

interface WhatsNewRetrofitService {

    @GET
    fun getWhatsNew(
        @Url url: String
    ): Single<WhatsNew>
}
