package com.fenbevex.newsapps.service.configuration

import com.fenbevex.newsapps.model.configuration.v3.NewsConfiguration
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Url

/**
 * Purpose: Service to handle
 * getting Configuration information
 * Extends: None
 * Functions: getRemoteConfiguration3FromUrl gets config information
 */
interface RemoteConfigurationService {
    /**
     * The whole config URL comes from the caller; the response is parsed into the v3
     * NewsConfiguration model.
     */
    @GET
    fun getRemoteConfiguration3FromUrl(@Url configUrl: String): Single<NewsConfiguration>
}
