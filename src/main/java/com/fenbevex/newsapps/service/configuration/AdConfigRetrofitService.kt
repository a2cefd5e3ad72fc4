package com.fenbevex.newsapps.service.configuration

import com.fenbevex.newsapps.model.configuration.v3.AdConfig
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Url

/**
 * Purpose: Service to handle
 * getting Configuration information
 * Extends: None
 * Functions: getAdConfig gets config information
 */
interface AdConfigRetrofitService {
    /**
     * The url argument is the full address, and the body is parsed straight into AdConfig.
     */
    @GET
    fun getAdConfig(@Url url: String): Single<AdConfig>
}
