package com.fenbevex.newsapps.service.configuration

import com.fenbevex.newsapps.model.configuration.v3.AdConfig
import com.fenbevex.newsapps.model.configuration.v3.NewsConfiguration
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Purpose: Implementation of AdConfigService that handles the threading of retrieving and parsing the AdConfig
 * data obtained from the {@link AdConfigRetrofitService}
 * Extends: None
 * Functions: getAdConfig retrieves AdConfig objects that are parsed using retrofit
 */
class AdConfigServiceImpl(val retrofitService: AdConfigRetrofitService,
                          val configuration: NewsConfiguration) : AdConfigService {

    /**
     * getAdConfig returns a Single that will emit the AdConfig object if the request to the
     * corresponding URL is successful  or emit an error if the call is not successful for some reason.
     * It handles scheduling the request for a background thread (specifically the IO thread) and
     * moves the observable to the main thread once complete.
     */
    override fun getAdConfig(): Single<AdConfig> {
        // The URL is read when this method is called, not when the Single is subscribed to. The
        // network call runs on the IO scheduler, and the result and any error are delivered on the
        // main thread.
        return retrofitService.getAdConfig(configuration.urls.adConfig)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }
}
