package com.fenbevex.newsapps.service.configuration

import com.fenbevex.newsapps.model.configuration.v3.AdConfig
import io.reactivex.Single

/**
 * Purpose: Service to handle
 * getting Configuration information
 * Extends: None
 * Functions: getAdConfig gets config information
 */
interface AdConfigService {
    /**
     * getAdConfig This queries the news app configuration for a URL that contains the ad configuration
     * and returns a single that will emit said config if found, or an error if not
     */
    fun getAdConfig(): Single<AdConfig>
}
