package com.fenbevex.newsapps.service.configuration

import com.fenbevex.newsapps.model.configuration.ConfigurationUpdateResult
import io.reactivex.Single

/**
 * Purpose: Handles updating the configuration via a retrofit service
 * Extends: None
 * Functions: updateConfigs fetches new configuration information and returns
 * a single that is successful when new configuration information is found
 */
interface ConfigUpdateService {
    /**
     * Emits one result per call. A failed remote fetch may still succeed, carrying the current
     * configuration.
     */
    fun updateConfigs(): Single<ConfigurationUpdateResult>
}
